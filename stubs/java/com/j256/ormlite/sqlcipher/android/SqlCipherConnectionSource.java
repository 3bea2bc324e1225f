package com.j256.ormlite.sqlcipher.android;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.db.SqliteAndroidDatabaseType;
import com.j256.ormlite.support.BaseConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Part of the stand-in for the ORMLite SQLCipher library: one connection on the helper's
 * writable database, or on the database being created or upgraded while its callbacks run.
 */
public class SqlCipherConnectionSource extends BaseConnectionSource {

    private final SQLiteOpenHelper helper;
    private final String password;
    private final DatabaseType databaseType = new SqliteAndroidDatabaseType();
    private SqlCipherDatabaseConnection connection;
    private SqlCipherDatabaseConnection opening;
    private boolean open = true;

    public SqlCipherConnectionSource(SQLiteOpenHelper helper, String password) {
        this.helper = helper;
        this.password = password;
    }

    /**
     * Runs work against the database handed to onCreate/onUpgrade (the helper cannot be asked
     * for it again while it is opening).
     */
    public synchronized void runOn(SQLiteDatabase database, Runnable work) {
        opening = new SqlCipherDatabaseConnection(database);
        try {
            work.run();
        } finally {
            opening = null;
        }
    }

    @Override
    public DatabaseConnection getReadOnlyConnection(String tableName) {
        return getReadWriteConnection(tableName);
    }

    @Override
    public synchronized DatabaseConnection getReadWriteConnection(String tableName) {
        if (opening != null) {
            return opening;
        }
        DatabaseConnection special = getSavedConnection();
        if (special != null) {
            return special;
        }
        if (connection == null) {
            connection = new SqlCipherDatabaseConnection(helper.getWritableDatabase(password));
        }
        return connection;
    }

    @Override
    public void releaseConnection(DatabaseConnection connection) {
        // the single connection stays open until the helper closes
    }

    @Override
    public boolean saveSpecialConnection(DatabaseConnection connection) throws java.sql.SQLException {
        return saveSpecial(connection);
    }

    @Override
    public void clearSpecialConnection(DatabaseConnection connection) {
        clearSpecial(connection, null);
    }

    @Override
    public synchronized void closeQuietly() {
        open = false;
        connection = null;
    }

    @Override
    public void close() {
        closeQuietly();
    }

    @Override
    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    @Override
    public boolean isOpen(String tableName) {
        return open;
    }

    @Override
    public boolean isSingleConnection(String tableName) {
        return true;
    }
}
