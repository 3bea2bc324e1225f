/*
 * Sets up a SQLCipher-backed OrmLite helper for "technicals.db" that holds one table, mapped from
 * EQSurveyORM, opened with the password from DbConfigProvider. onCreate builds the table, and
 * onUpgrade drops it and builds it again.
 */
package app.database;

import android.content.Context;

import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

import app.log.LogHelper;
import app.config.db.DbConfigProvider;

import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class TechnicalsDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "technicals.db";
    private static final int DB_VERSION = 2;

    /**
     * @param context Application context
     */
    public TechnicalsDatabaseHelper(final Context context) {
        // getIdentifier returns 0 when no raw resource named "ormlite_config_technicals_kpis"
        // exists in the app package.
        super(context, DB_NAME, null, DB_VERSION, context.getResources().getIdentifier("ormlite_config_" + "technicals_kpis", "raw", context.getPackageName()), DbConfigProvider.getDatabasePassword());
    }

    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
        createTables();
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final ConnectionSource connectionSource, final int oldVersion, final int newVersion) {
        // Any version change drops the table first, so every stored row is lost rather than
        // migrated.
        dropTables(connectionSource);
        onCreate(db, connectionSource);
    }

    public final void createTables() {
        // Creation failures are only logged, so the helper can still open with the table missing.
        try {
            LogHelper.info("SDK-DB", "Create TechnicalsTables");
            TableUtils.createTable(getConnectionSource(), EQSurveyORM.class);
        } catch (final Exception e) {
            LogHelper.warn("SDK-DB", "Failed to create TechnicalsTables" + e);
        }
    }

    public final void dropTables(ConnectionSource connectionSource) {
        try {
            LogHelper.info("SDK-DB", "Upgrade TechnicalsTables");
            // The true flag makes OrmLite ignore errors, such as a table that does not exist yet.
            TableUtils.dropTable(connectionSource, EQSurveyORM.class, true);
        } catch (SQLException e) {
            LogHelper.warn("SDK-DB", "Failed to createMainProvidersTables" + e);
        } catch (final java.sql.SQLException e) {
            LogHelper.warn("SDK-DB", "Failed to createMainProvidersTables" + e);
        }
    }

    @Override
    public void close() {
        super.close();
    }
}
