/*
 * Creates SqliteDatabaseImpl instances from a DatabaseConfig, passing its name, version, path and
 * flags unchanged.
 */
package sqlite;

import sqlitedb.SqliteDatabase;

public final class DatabaseFactoryImpl implements SqliteDatabase.DatabaseFactory {
    public DatabaseFactoryImpl() {
    }


    @Override
    public SqliteDatabase create(SqliteDatabase.DatabaseConfig config) {
        return new SqliteDatabaseImpl(config.name, config.version, config.path, config.flags);
    }
}
