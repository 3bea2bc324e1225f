package com.v3d.zalveren.external.bootstrap;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The host's part for the engine's database library (SQLCipher): its native code exists only for
 * Android devices, so on this machine its native methods run on the SQLite that Robolectric gives
 * android.database.sqlite. The database is not encrypted here (the key is not applied).
 * Used with {@code @Config(instrumentedPackages = "net.sqlcipher", shadows = {...})}.
 */
public final class HostSqlCipher {

    private static final AtomicLong HANDLES = new AtomicLong(1);

    private HostSqlCipher() {
    }

    @Implements(className = "net.sqlcipher.database.SQLiteDatabase", isInAndroidSdk = false)
    public static class Database {
        @RealObject Object real;
        android.database.sqlite.SQLiteDatabase db;

        static android.database.sqlite.SQLiteDatabase of(Object cipherDb) {
            return ((Database) org.robolectric.shadow.api.Shadow.extract(cipherDb)).db;
        }

        @Implementation protected static void loadLibs(android.content.Context context) { }
        @Implementation protected static void loadLibs(android.content.Context context, java.io.File dir) { }
        @Implementation protected static int releaseMemory() { return 0; }
        @Implementation protected static void setICURoot(String root) { }

        @Implementation
        protected void dbopen(String path, int flags) {
            db = android.database.sqlite.SQLiteDatabase.openDatabase(path, null,
                    (flags & 1) != 0 ? android.database.sqlite.SQLiteDatabase.OPEN_READONLY
                            : android.database.sqlite.SQLiteDatabase.OPEN_READWRITE
                            | ((flags & 0x10000000) != 0 ? android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY : 0));
            ReflectionHelpers.setField(real, "mNativeHandle", HANDLES.getAndIncrement());
        }

        @Implementation protected void dbclose() { if (db != null) db.close(); }
        @Implementation protected void enableSqlTracing(String path) { }
        @Implementation protected void enableSqlProfiling(String path) { }
        @Implementation protected void native_setLocale(String locale, int flags) { }
        @Implementation protected int native_getDbLookaside() { return 0; }
        @Implementation protected int native_status(int op, boolean reset) { return 0; }
        @Implementation protected void key(byte[] key) { }
        @Implementation protected void key_mutf8(char[] key) { }
        @Implementation protected void rekey(byte[] key) { }

        @Implementation
        protected void native_execSQL(String sql) {
            exec(db, sql);
        }

        @Implementation
        protected void native_rawExecSQL(String sql) {
            exec(db, sql);
        }

        @Implementation protected long lastInsertRow() { return db.compileStatement("SELECT last_insert_rowid()").simpleQueryForLong(); }
        @Implementation protected int lastChangeCount() { return (int) db.compileStatement("SELECT changes()").simpleQueryForLong(); }

        static void exec(android.database.sqlite.SQLiteDatabase db, String sql) {
            try {
                db.execSQL(sql);
            } catch (SQLiteException e) {
                // a statement that returns rows (PRAGMA ...) runs as a query
                if (e.getMessage() == null || !e.getMessage().contains("query")) throw e;
                try (Cursor c = db.rawQuery(sql, null)) { c.moveToFirst(); }
            }
        }
    }

    @Implements(className = "net.sqlcipher.database.SQLiteCompiledSql", isInAndroidSdk = false)
    public static class CompiledSql {
        @RealObject Object real;

        @Implementation protected void native_compile(String sql) { ReflectionHelpers.setField(real, "nStatement", HANDLES.getAndIncrement()); }
        @Implementation protected void native_finalize() { }
    }

    @Implements(className = "net.sqlcipher.database.SQLiteProgram", isInAndroidSdk = false)
    public static class Program {
        @RealObject Object real;
        final TreeMap<Integer, Object> args = new TreeMap<>();

        @Implementation protected void native_compile(String sql) { ReflectionHelpers.setField(real, "nStatement", HANDLES.getAndIncrement()); }
        @Implementation protected void native_finalize() { }
        @Implementation protected void native_bind_null(int i) { args.put(i, null); }
        @Implementation protected void native_bind_long(int i, long v) { args.put(i, v); }
        @Implementation protected void native_bind_double(int i, double v) { args.put(i, v); }
        @Implementation protected void native_bind_string(int i, String v) { args.put(i, v); }
        @Implementation protected void native_bind_blob(int i, byte[] v) { args.put(i, v); }
        @Implementation protected void native_clear_bindings() { args.clear(); }

        android.database.sqlite.SQLiteDatabase db() {
            return Database.of(ReflectionHelpers.getField(real, "mDatabase"));
        }

        String sql() {
            return ReflectionHelpers.getField(real, "mSql");
        }

        void bind(android.database.sqlite.SQLiteProgram p) {
            args.forEach((i, v) -> {
                if (v == null) p.bindNull(i);
                else if (v instanceof Long) p.bindLong(i, (Long) v);
                else if (v instanceof Double) p.bindDouble(i, (Double) v);
                else if (v instanceof byte[]) p.bindBlob(i, (byte[]) v);
                else p.bindString(i, (String) v);
            });
        }
    }

    @Implements(className = "net.sqlcipher.database.SQLiteStatement", isInAndroidSdk = false)
    public static class Statement extends Program {
        @Implementation
        protected void native_execute() {
            if (args.isEmpty()) { Database.exec(db(), sql()); return; }
            android.database.sqlite.SQLiteStatement s = db().compileStatement(sql());
            bind(s);
            s.execute();
        }

        @Implementation
        protected long native_1x1_long() {
            android.database.sqlite.SQLiteStatement s = db().compileStatement(sql());
            bind(s);
            return s.simpleQueryForLong();
        }

        @Implementation
        protected String native_1x1_string() {
            android.database.sqlite.SQLiteStatement s = db().compileStatement(sql());
            bind(s);
            return s.simpleQueryForString();
        }
    }

    @Implements(className = "net.sqlcipher.database.SQLiteQuery", isInAndroidSdk = false)
    public static class Query extends Program {
        private String[] columns;

        private Cursor run() {
            return db().rawQueryWithFactory((database, driver, table, query) -> {
                bind(query);
                return new SQLiteCursor(driver, table, query);
            }, sql(), null, null);
        }

        @Implementation
        protected int native_fill_window(net.sqlcipher.CursorWindow window, int startPos, int requiredPos, int offsetParam, int maxRead, int lastPos) {
            try (Cursor c = run()) {
                int columnCount = c.getColumnCount();
                window.setNumColumns(columnCount);
                int row = 0;
                while (c.moveToNext()) {
                    if (row >= startPos) {
                        window.allocRow();
                        for (int col = 0; col < columnCount; col++) {
                            put(window, c, row, col);
                        }
                    }
                    row++;
                }
                return row;
            }
        }

        private static void put(net.sqlcipher.CursorWindow window, Cursor c, int row, int col) {
            Window w = (Window) org.robolectric.shadow.api.Shadow.extract(window);
            Object value;
            switch (c.getType(col)) {
                case Cursor.FIELD_TYPE_NULL: value = null; break;
                case Cursor.FIELD_TYPE_INTEGER: value = c.getLong(col); break;
                case Cursor.FIELD_TYPE_FLOAT: value = c.getDouble(col); break;
                case Cursor.FIELD_TYPE_BLOB: value = c.getBlob(col); break;
                default: value = c.getString(col);
            }
            w.rows.get(w.rows.size() - 1)[col] = value;
        }

        @Implementation
        protected int native_column_count() {
            return columns().length;
        }

        @Implementation
        protected String native_column_name(int i) {
            return columns()[i];
        }

        private String[] columns() {
            if (columns == null) {
                try (Cursor c = run()) { columns = c.getColumnNames(); }
            }
            return columns;
        }
    }

    @Implements(className = "net.sqlcipher.CursorWindow", isInAndroidSdk = false)
    public static class Window extends org.robolectric.shadows.ShadowNativeCursorWindow {
        final ArrayList<Object[]> rows = new ArrayList<>();
        int columns;

        @Implementation protected void native_init(boolean local, long initial, long growth, long max) { }
        @Implementation protected void native_init(android.os.IBinder binder) { }
        @Implementation protected android.os.IBinder native_getBinder() { return null; }
        @Implementation protected int getNumRows_native() { return rows.size(); }
        @Implementation protected boolean setNumColumns_native(int n) { columns = n; return true; }
        @Implementation protected boolean allocRow_native() { rows.add(new Object[columns]); return true; }
        @Implementation protected void freeLastRow_native() { if (!rows.isEmpty()) rows.remove(rows.size() - 1); }
        @Implementation protected boolean putBlob_native(byte[] v, int row, int col) { rows.get(row)[col] = v; return true; }
        @Implementation protected boolean putString_native(String v, int row, int col) { rows.get(row)[col] = v; return true; }
        @Implementation protected boolean putLong_native(long v, int row, int col) { rows.get(row)[col] = v; return true; }
        @Implementation protected boolean putDouble_native(double v, int row, int col) { rows.get(row)[col] = v; return true; }
        @Implementation protected boolean putNull_native(int row, int col) { rows.get(row)[col] = null; return true; }
        @Implementation protected boolean isNull_native(int row, int col) { return rows.get(row)[col] == null; }
        @Implementation protected boolean isBlob_native(int row, int col) { Object v = rows.get(row)[col]; return v == null || v instanceof byte[]; }
        @Implementation protected boolean isString_native(int row, int col) { Object v = rows.get(row)[col]; return v == null || v instanceof String; }
        @Implementation protected boolean isInteger_native(int row, int col) { return rows.get(row)[col] instanceof Long; }
        @Implementation protected boolean isFloat_native(int row, int col) { return rows.get(row)[col] instanceof Double; }

        @Implementation
        protected int getType_native(int row, int col) {
            Object v = rows.get(row)[col];
            return v == null ? Cursor.FIELD_TYPE_NULL : v instanceof Long ? Cursor.FIELD_TYPE_INTEGER
                    : v instanceof Double ? Cursor.FIELD_TYPE_FLOAT : v instanceof byte[] ? Cursor.FIELD_TYPE_BLOB
                    : Cursor.FIELD_TYPE_STRING;
        }

        @Implementation
        protected byte[] getBlob_native(int row, int col) {
            Object v = rows.get(row)[col];
            return v == null ? null : v instanceof byte[] ? (byte[]) v : String.valueOf(v).getBytes();
        }

        @Implementation
        protected String getString_native(int row, int col) {
            Object v = rows.get(row)[col];
            return v == null ? null : v instanceof byte[] ? new String((byte[]) v) : String.valueOf(v);
        }

        @Implementation
        protected char[] copyStringToBuffer_native(int row, int col, int size, android.database.CharArrayBuffer buffer) {
            String s = getString_native(row, col);
            return s == null ? new char[0] : s.toCharArray();
        }

        @Implementation
        protected long getLong_native(int row, int col) {
            Object v = rows.get(row)[col];
            return v == null ? 0 : v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v).trim());
        }

        @Implementation
        protected double getDouble_native(int row, int col) {
            Object v = rows.get(row)[col];
            return v == null ? 0 : v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v).trim());
        }

        @Implementation protected void native_clear() { rows.clear(); }
        @Implementation protected void close_native() { rows.clear(); }
    }
}
