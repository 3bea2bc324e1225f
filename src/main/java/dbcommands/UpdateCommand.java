package dbcommands;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Updates the rows matching the clause; its row id is that of the first matching row.
 */
public class UpdateCommand extends DbCommand {

    private final ContentValues values;
    private final String where;
    private final String[] whereArgs;

    public UpdateCommand(ContentValues values, String where, String[] whereArgs) {
        super(TYPE_UPDATE);
        this.values = values;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    @Override
    public ContentValues getValues() {
        return values;
    }

    @Override
    protected long write(SQLiteDatabase db, String table) {
        int updated = db.update(table, values, where, whereArgs);
        return updated > 0 ? findRowId(db, table, where, whereArgs) : -1;
    }
}
