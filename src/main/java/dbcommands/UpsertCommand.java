package dbcommands;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Updates the rows matching the clause with the update values, or inserts the insert values when
 * none matches.
 */
public class UpsertCommand extends DbCommand {

    private final ContentValues insertValues;
    private final ContentValues updateValues;
    private final String where;
    private final String[] whereArgs;

    public UpsertCommand(ContentValues insertValues, ContentValues updateValues, String where, String[] whereArgs) {
        super(TYPE_UPSERT);
        this.insertValues = insertValues;
        this.updateValues = updateValues;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    public ContentValues getInsertValues() {
        return insertValues;
    }

    public ContentValues getUpdateValues() {
        return updateValues;
    }

    @Override
    public ContentValues getValues() {
        return insertValues;
    }

    @Override
    protected long write(SQLiteDatabase db, String table) {
        if (db.update(table, updateValues, where, whereArgs) > 0) {
            return findRowId(db, table, where, whereArgs);
        }
        return db.insert(table, null, insertValues);
    }
}
