/*
 * Runs filtered SELECTs on one application-statistics table and turns the rows into
 * AppStatisticsCubeModel objects. queryCubes first resolves the caller's SIM slot to a
 * subscription id and builds a WHERE clause from the non-null filters. It then runs the raw query
 * and hands each row, with both subscription values, to AppStatsCursorMapper, which blanks volumes
 * for other subscriptions. The nested helper supplies the database but creates and migrates no
 * schema; its hooks only log.
 */
package appstats;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.ArrayList;
import java.util.Collection;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import app.config.db.DbConfigProvider;
import app.log.LogHelper;
import sim.identity.SimInfoProvider;
import sqlutil.SqlWhereBuilder;
import telephony.SubscriptionResolver;

public class AppStatsDao {

    public final AppStatsCursorMapper cubeMapper;
    public final SubscriptionResolver subscriptionMapper;

    public final AppStatsDbHelper dbHelper;
    public final String tableName;
    public final SimInfoProvider simFilter;
    public final StatsHelper statsHelper;

    public AppStatsDao(@NonNull Context context, @NonNull String databaseName, int version, @NonNull String queryTable, SimInfoProvider simFilter) {
        dbHelper = new AppStatsDbHelper(context, databaseName, null, version);
        tableName = queryTable;
        cubeMapper = new AppStatsCursorMapper();
        subscriptionMapper = new SubscriptionResolver(context);
        statsHelper = new StatsHelper();
        this.simFilter = simFilter;
    }

    /**
     * Asks SubscriptionResolver for the subscription id of the given slot. It returns that id only
     * when a SIM identifier from simFilter has the same id and passes hasDeviceId; otherwise,
     * including when no id is found, it returns -1.
     */
    public final int resolveSubscriptionId(final Integer idSim) {
        Integer subscriptionId = subscriptionMapper.getSubscriptionIdForSlot(idSim);
        if (subscriptionId != null) {
            Collection<SimIdentifier> mIdentifiers = simFilter.getSimIdentifiers();
            for (SimIdentifier simIdentifier : mIdentifiers) {
                if (simIdentifier.getSubscriptionId() == subscriptionId && simFilter.hasDeviceId(simIdentifier)) {
                    return subscriptionId;
                }
            }
        }
        return -1;
    }

    public final String buildWhereClause(@Nullable final Long beginDate,
                                         @Nullable final Long endDate,
                                         @Nullable final String packageName,
                                         @Nullable final EQNetworkGeneration generation,
                                         @Nullable final Boolean roaming,
                                         @Nullable final String subscriptionId) {

        // Each non-null filter adds one condition through SqlWhereBuilder.addCondition. The dates
        // form a half-open range, DATE >= begin and DATE < end. For example, beginDate 1000 with
        // roaming true adds DATE >= 1000 and ROAMING = 2.
        String dbField;
        String where = "";
        if (beginDate != null) {
            dbField = "DATE >= " + beginDate;
            where = SqlWhereBuilder.addCondition(where, dbField);
        }
        if (endDate != null) {
            dbField = "DATE < " + endDate;
            where = SqlWhereBuilder.addCondition(where, dbField);
        }
        if (packageName != null) {
            // Single quotes are doubled so the value stays inside the SQL literal
            dbField = "PACKAGE_NAME = '" + packageName.replace("'", "''") + "'";
            where = SqlWhereBuilder.addCondition(where, dbField);
        }
        if (generation != null) {
            // The generation is matched by its enum ordinal, so reordering EQNetworkGeneration
            // changes the number compared against stored rows.
            dbField = "AGGREGATE_BEARER = " + generation.ordinal();
            where = SqlWhereBuilder.addCondition(where, dbField);
        }
        if (roaming != null) {
            int mnc = (roaming) ? 2 : 1;
            dbField = "ROAMING = " + mnc;
            where = SqlWhereBuilder.addCondition(where, dbField);
        }
        // The subscription test is ORed with the Wi-Fi bearer, so Wi-Fi rows match whatever the
        // subscription. Parentheses keep the OR group acting as a single condition next to the
        // other filters.
        if(subscriptionId != null) {
            String subscriptionWhere = SqlWhereBuilder.addCondition("", "SUBSCRIPTION_ID = " + subscriptionId);
            String wifiWhere = "AGGREGATE_BEARER = " + EQNetworkGeneration.WIFI.ordinal();
            String group = subscriptionWhere + " OR " + wifiWhere;
            where = SqlWhereBuilder.addCondition(where, "(" + group + ")");
        }

        // With no filters this stays empty and the query reads the whole table. The leading space
        // keeps WHERE apart from the table name.
        if (where.length() > 0) {
            where = " WHERE " + where;
        }
        return where;
    }

    @NonNull
    public ArrayList<AppStatisticsCubeModel> queryCubes(@Nullable final Long dateMin,
                                                        @Nullable final Long dateMax,
                                                        @Nullable final String packageName,
                                                        @Nullable final EQNetworkGeneration generation,
                                                        @Nullable final Boolean roaming,
                                                        @Nullable final Integer subscriptionId) {

        ArrayList<AppStatisticsCubeModel> result = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getDatabase();

            // This is resolved even when subscriptionId is null. In that case it only reaches
            // fromCursor, which ignores it because the filter argument is null.
            int subscriptionResolved = resolveSubscriptionId(subscriptionId);
            // When a subscription id is given, the subscription filter is applied, as -1 when
            // resolution fails, which then matches only Wi-Fi rows.
            String whereClause = buildWhereClause(dateMin, dateMax, packageName, generation, roaming, subscriptionId == null ? null : String.valueOf(subscriptionResolved));
            final String query = "SELECT * FROM " + tableName + whereClause;

            LogHelper.debug("ACME-APP-STATS-DB", "get applications statistics = (" + query + ")");
            Cursor cursor = db.rawQuery(query, null);
            try {
                // This replaces the empty list before mapping starts. If fromCursor throws partway
                // through, the rows added so far are still returned after the warning is logged.
                result = new ArrayList<>(cursor.getCount());
                LogHelper.debug("ACME-APP-STATS-DB", "Result count : " + cursor.getCount());
                // moveToFirst must run before the first read. The do-while maps that row, and
                // moveToNext ends the loop after the last row.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        AppStatisticsCubeModel cube = cubeMapper.fromCursor(cursor, subscriptionId, subscriptionResolved);
                        result.add(cube);
                    } while (cursor.moveToNext());
                }
            } finally {
                // The cursor is closed even if mapping throws.
                cursor.close();
            }
        } catch (Exception e) {
            // Any exception, including one from opening the database, is logged as a warning and
            // not rethrown.
            LogHelper.warn("ACME-APP-STATS-DB", e.getMessage());
        }
        return result;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing AppStatsDao.
     */
    public class AppStatsDbHelper extends DbConfigProvider {

        public final String databaseName;

        public AppStatsDbHelper(@NonNull Context context, @NonNull String name, SQLiteDatabase.CursorFactory factory, int dbVersion) {
            super(context, name, factory, dbVersion);
            databaseName = name;
        }

        /**
         * Only logs and creates no table, so the queried table must already exist in the database
         * file.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            LogHelper.verbose("ACME-APP-STATS-DB", databaseName + " needs to be created");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            LogHelper.verbose("ACME-APP-STATS-DB", databaseName + " needs to be upgraded");
        }
    }
}
