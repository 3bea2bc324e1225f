package app.config.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import app.log.LogHelper;

/**
 * Base of the engine's encrypted (SQLCipher) databases: loads the SQLCipher libraries and opens
 * each database with the engine's password.
 */
public abstract class DbConfigProvider extends SQLiteOpenHelper {

    // As the cube databases (CubeProvider) without a password of their own: the empty one.
    private static final String DATABASE_PASSWORD = "";

    public DbConfigProvider(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        SQLiteDatabase.loadLibs(context);
    }

    public static String getDatabasePassword() {
        return DATABASE_PASSWORD;
    }

    /**
     * The database opened for reading and writing with the engine's password.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase(DATABASE_PASSWORD);
    }

    /**
     * Upgrade from a version before 8.0.10.6: the client configuration of that version was kept
     * in the shared preferences that the kernel reads now, so no database holds it.
     */
    public static void migrateLegacy(Context context) {
        LogHelper.info("V3D-EQ-DB", "migrateLegacy(): no legacy database to migrate");
    }

    /**
     * Upgrade from a version before 9.1.70.14: the server cache of that version is not read any
     * more, it is fetched again.
     */
    public static void migrateV901(Context context) {
        LogHelper.info("V3D-EQ-DB", "migrateV901(): the server cache is fetched again");
    }
}
