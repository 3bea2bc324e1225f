/*
 * Extends the program adapter with statement execution. The same SQLiteStatement serves as both
 * the bound program and the executor, and insert and update/delete calls return its results
 * directly.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import sqlitedb.SqliteStatement;

public class SqliteStatementAdapter extends SqliteProgramAdapter implements SqliteStatement {

    public final SQLiteStatement statement;

    public SqliteStatementAdapter(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
