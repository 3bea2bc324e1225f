package com.j256.ormlite.sqlcipher.android.apptools;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.sqlcipher.android.SqlCipherConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfigLoader;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * Stand-in for the ORMLite helper over SQLCipher databases (the "ormlite-sqlcipher" library is
 * not served): an SQLCipher open helper whose ORMLite connection source works on the database
 * opened with the given password. Only the members that the engine's helpers call.
 */
public abstract class OrmLiteSqliteOpenHelper extends SQLiteOpenHelper {

    private final SqlCipherConnectionSource connectionSource;

    /**
     * @param configFileId raw resource with the ORMLite table configurations, 0 for none
     * @param password the database password
     */
    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                                   int databaseVersion, int configFileId, String password) {
        super(context, databaseName, factory, databaseVersion);
        SQLiteDatabase.loadLibs(context);
        connectionSource = new SqlCipherConnectionSource(this, password);
        if (configFileId != 0) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(configFileId)), 4096)) {
                DaoManager.addCachedDatabaseConfigs(DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader));
            } catch (Exception e) {
                throw new IllegalStateException("Could not load the ORMLite table configurations", e);
            }
        }
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        connectionSource.runOn(database, () -> onCreate(database, connectionSource));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        connectionSource.runOn(database, () -> onUpgrade(database, connectionSource, oldVersion, newVersion));
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(connectionSource, clazz);
    }

    @Override
    public synchronized void close() {
        connectionSource.closeQuietly();
        super.close();
    }
}
