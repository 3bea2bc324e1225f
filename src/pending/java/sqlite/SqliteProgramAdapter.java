/*
 * Adapts an Android SQLiteProgram to the SqliteProgram interface. Each bind and close call is
 * forwarded unchanged to the wrapped program, so index and position follow its one-based parameter
 * numbering.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import sqlitedb.SqliteProgram;

public class SqliteProgramAdapter implements SqliteProgram {

    /**
     * The wrapped program; close releases it.
     */
    public final SQLiteProgram program;

    public SqliteProgramAdapter(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindText(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void close() {
        program.close();
    }

    @Override
    public void bindNull(int position) {
        program.bindNull(position);
    }

    @Override
    public void bindDouble(int position, double value) {
        program.bindDouble(position, value);
    }

}
