package dbcommands;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * One write to a table, run in a batch: an insert (type 0), an update (type 1) or an upsert
 * (type 2). The listener set on it learns the row id the write produced.
 */
public abstract class DbCommand {

    public static final int TYPE_INSERT = 0;
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_UPSERT = 2;

    /** Told the row id of the written row (-1 when nothing was written). */
    public interface OnCompleteListener {
        void onComplete(long rowId);
    }

    private final int type;
    private OnCompleteListener onCompleteListener;

    protected DbCommand(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The values the command writes (for an upsert, those of the insert). */
    public abstract ContentValues getValues();

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    /**
     * Runs the write on the table and tells the listener the row id.
     */
    public final long execute(SQLiteDatabase db, String table) {
        long rowId = write(db, table);
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(rowId);
        }
        return rowId;
    }

    protected abstract long write(SQLiteDatabase db, String table);

    /**
     * The id of the first row matching the clause, or -1.
     */
    protected static long findRowId(SQLiteDatabase db, String table, String where, String[] whereArgs) {
        try (android.database.Cursor cursor = db.query(table, new String[]{"_id"}, where, whereArgs, null, null, null, "1")) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
