package dbcommands;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Inserts one row.
 */
public class InsertCommand extends DbCommand {

    private final ContentValues values;

    public InsertCommand(ContentValues values) {
        super(TYPE_INSERT);
        this.values = values;
    }

    @Override
    public ContentValues getValues() {
        return values;
    }

    @Override
    protected long write(SQLiteDatabase db, String table) {
        return db.insert(table, null, values);
    }
}
