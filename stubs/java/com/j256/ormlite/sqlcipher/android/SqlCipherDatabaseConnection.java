package com.j256.ormlite.sqlcipher.android;

import android.database.Cursor;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.DatabaseResults;
import com.j256.ormlite.support.GeneratedKeyHolder;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the ORMLite SQLCipher library: an ORMLite connection that runs its
 * statements on an SQLCipher database (arguments bound by their Java type, results read through
 * ORMLite's cursor results).
 */
public class SqlCipherDatabaseConnection implements DatabaseConnection {

    private final SQLiteDatabase db;

    public SqlCipherDatabaseConnection(SQLiteDatabase db) {
        this.db = db;
    }

    static void bind(SQLiteStatement statement, int index, Object arg) {
        if (arg == null) {
            statement.bindNull(index);
        } else if (arg instanceof Float || arg instanceof Double) {
            statement.bindDouble(index, ((Number) arg).doubleValue());
        } else if (arg instanceof Number) {
            statement.bindLong(index, ((Number) arg).longValue());
        } else if (arg instanceof Boolean) {
            statement.bindLong(index, (Boolean) arg ? 1 : 0);
        } else if (arg instanceof byte[]) {
            statement.bindBlob(index, (byte[]) arg);
        } else {
            statement.bindString(index, arg.toString());
        }
    }

    static String[] toStrings(Object[] args) {
        String[] strings = new String[args == null ? 0 : args.length];
        for (int i = 0; i < strings.length; i++) {
            Object arg = args[i];
            strings[i] = arg == null ? null : arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : arg.toString();
        }
        return strings;
    }

    private SQLiteStatement compile(String sql, Object[] args) throws SQLException {
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            for (int i = 0; args != null && i < args.length; i++) {
                bind(statement, i + 1, args[i]);
            }
            return statement;
        } catch (android.database.SQLException e) {
            throw new SQLException("Could not compile: " + sql, e);
        }
    }

    @Override
    public boolean isAutoCommitSupported() {
        return true;
    }

    @Override
    public boolean isAutoCommit() {
        return !db.inTransaction();
    }

    @Override
    public void setAutoCommit(boolean autoCommit) {
        if (autoCommit) {
            if (db.inTransaction()) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } else if (!db.inTransaction()) {
            db.beginTransaction();
        }
    }

    @Override
    public Savepoint setSavePoint(final String name) {
        db.beginTransaction();
        return new Savepoint() {
            @Override
            public int getSavepointId() {
                return 0;
            }

            @Override
            public String getSavepointName() {
                return name;
            }
        };
    }

    @Override
    public void commit(Savepoint savepoint) {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void rollback(Savepoint savepoint) {
        db.endTransaction();
    }

    @Override
    public void releaseSavePoint(Savepoint savepoint) {
        // nothing kept per save point
    }

    @Override
    public int executeStatement(String statement, int resultFlags) throws SQLException {
        try {
            db.execSQL(statement);
            return 1;
        } catch (android.database.SQLException e) {
            throw new SQLException("Problems executing: " + statement, e);
        }
    }

    @Override
    public CompiledStatement compileStatement(String statement, StatementType type, FieldType[] argFieldTypes,
                                              int resultFlags, boolean cacheStore) {
        return new Statement(statement, type, cacheStore);
    }

    @Override
    public int insert(String statement, Object[] args, FieldType[] argFieldTypes, GeneratedKeyHolder keyHolder) throws SQLException {
        SQLiteStatement compiled = compile(statement, args);
        try {
            long rowId = compiled.executeInsert();
            if (keyHolder != null) {
                keyHolder.addKey(rowId);
            }
            return 1;
        } catch (android.database.SQLException e) {
            throw new SQLException("Inserting failed: " + statement, e);
        } finally {
            compiled.close();
        }
    }

    @Override
    public int update(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        SQLiteStatement compiled = compile(statement, args);
        try {
            return compiled.executeUpdateDelete();
        } catch (android.database.SQLException e) {
            throw new SQLException("Updating failed: " + statement, e);
        } finally {
            compiled.close();
        }
    }

    @Override
    public int delete(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        return update(statement, args, argFieldTypes);
    }

    @Override
    public <T> Object queryForOne(String statement, Object[] args, FieldType[] argFieldTypes,
                                  GenericRowMapper<T> rowMapper, ObjectCache objectCache) throws SQLException {
        Cursor cursor = db.rawQuery(statement, toStrings(args));
        AndroidDatabaseResults results = new AndroidDatabaseResults(cursor, objectCache, true);
        try {
            if (!results.first()) {
                return null;
            }
            T first = rowMapper.mapRow(results);
            return results.next() ? MORE_THAN_ONE : first;
        } finally {
            results.close();
        }
    }

    @Override
    public long queryForLong(String statement) throws SQLException {
        return queryForLong(statement, null, null);
    }

    @Override
    public long queryForLong(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        Cursor cursor = db.rawQuery(statement, toStrings(args));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void close() {
        // the database belongs to the helper
    }

    @Override
    public void closeQuietly() {
        close();
    }

    @Override
    public boolean isClosed() {
        return !db.isOpen();
    }

    @Override
    public boolean isTableExists(String tableName) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Connection getUnderlyingConnection() {
        return null;
    }

    /** A statement with its arguments set one by one, run as a query, an update or as is. */
    private final class Statement implements CompiledStatement {
        private final String sql;
        private final StatementType type;
        private final boolean cacheStore;
        private final List<Object> args = new ArrayList<>();
        private Cursor cursor;
        private int maxRows = -1;

        Statement(String sql, StatementType type, boolean cacheStore) {
            this.sql = sql;
            this.type = type;
            this.cacheStore = cacheStore;
        }

        private String limited() {
            return maxRows > 0 ? sql + " LIMIT " + maxRows : sql;
        }

        private Cursor cursor() {
            if (cursor == null) {
                cursor = db.rawQuery(limited(), toStrings(args.toArray()));
                cursor.moveToFirst();
            }
            return cursor;
        }

        @Override
        public int getColumnCount() {
            return cursor().getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return cursor().getColumnName(column);
        }

        @Override
        public int runUpdate() throws SQLException {
            if (!type.isOkForUpdate()) {
                throw new IllegalArgumentException("Cannot call update on a " + type + " statement");
            }
            return update(sql, args.toArray(), null);
        }

        @Override
        public DatabaseResults runQuery(ObjectCache objectCache) {
            if (!type.isOkForQuery()) {
                throw new IllegalArgumentException("Cannot call query on a " + type + " statement");
            }
            return new AndroidDatabaseResults(cursor(), objectCache, cacheStore);
        }

        @Override
        public int runExecute() throws SQLException {
            if (!type.isOkForExecute()) {
                throw new IllegalArgumentException("Cannot call execute on a " + type + " statement");
            }
            try {
                db.execSQL(sql, args.toArray());
                return 0;
            } catch (android.database.SQLException e) {
                throw new SQLException("Problems executing: " + sql, e);
            }
        }

        @Override
        public void close() {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        @Override
        public void closeQuietly() {
            close();
        }

        @Override
        public void cancel() {
            // statements run to their end
        }

        @Override
        public void setObject(int parameterIndex, Object obj, SqlType sqlType) {
            while (args.size() <= parameterIndex) {
                args.add(null);
            }
            args.set(parameterIndex, obj);
        }

        @Override
        public void setMaxRows(int max) {
            maxRows = max;
        }

        @Override
        public void setQueryTimeout(long millis) {
            // no time limit on the local database
        }

        @Override
        public String getStatement() {
            return sql;
        }
    }
}
