/*
 * Keeps KPI records in one password-protected SQLite database through ORMLite. The constructor
 * parses a raw resource into tableConfigs, and that list drives table creation, clearing, class
 * lookup and the migrations that walk every EQKpiBase table. onCreate builds each configured
 * table. onUpgrade either drops and rebuilds everything for schemas older than 17, or runs a fixed
 * chain of steps. Each step compares the stored version with its own threshold and mostly adds
 * columns only when columnExists finds them absent. Deletes and updates find the KPI's table
 * config, read its foreign parts by reflection and act on each part before the owning KPI, using
 * DAOs memoised in daoCache.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;

import app.config.db.DbConfigProvider;
import app.log.LogHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Builds on the SQLCipher flavour of ORMLite's open helper. As with any SQLite open helper, the
 * framework calls onCreate for a new file and onUpgrade when the stored version is lower than
 * DB_VERSION. Both callbacks, and every other method here, read the tableConfigs list filled in
 * the constructor.
 */
public class KpiDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Tag used by this class
     */
    private static final String EQDBTAG = "V3D-EQ-DB";

    /**
     * File name given to the open helper; every table created or altered below lives in this
     * single database file.
     */
    private static final String DB_NAME = "kpis.db";

    /**
     * Schema version given to the open helper. Every threshold tested in onUpgrade lies between 17
     * and 322, all far below this value. So an install at any older version goes through
     * onUpgrade, and the guards decide which steps still apply to it.
     */
    private static final int DB_VERSION = 50000;

    /**
     * Cache for table configuration
     */
    public final List<DatabaseTableConfig<?>> tableConfigs;

    /**
     * Cache for Dao objects
     */
    @SuppressWarnings("unchecked")
	public final HashMap<Class<EQKpiInterface>, Dao<EQKpiInterface, Integer>> daoCache = new HashMap<Class<EQKpiInterface>, Dao<EQKpiInterface, Integer>>();

    /**
     * Builds the helper and then loads tableConfigs. Because the field is assigned only after
     * super returns, tableConfigs has no value while the superclass constructor runs.
     */
    public KpiDatabaseHelper(final Context pContext) {
        // The raw resource id is resolved by name at run time, not through a generated R constant,
        // and is given to the superclass as its config file. The password comes from
        // DbConfigProvider, and the superclass uses it to open the encrypted file.
        super(pContext, DB_NAME, null, DB_VERSION, pContext.getResources().getIdentifier("ormlite_config_kpis", "raw", pContext.getPackageName()), DbConfigProvider.getDatabasePassword());
        // The same resource is parsed a second time here into a list this class can iterate. If
        // parsing fails, the list is empty, and onCreate, clearAll and the table-wide migrations
        // then do nothing.
        tableConfigs = loadTableConfigs(pContext);
    }

    /**
     * Returns one DAO per runtime class and memoises it in daoCache. A class that was seen before
     * gets the same instance back without calling getDao again. The key is the exact class passed
     * in, so a subclass and its parent each get their own entry.
     */
    @SuppressWarnings("unchecked")
    public Dao<EQKpiInterface, Integer> getDaoFor(Class<?> pClass) throws SQLException {
        // Cache hit: repeated deletes and updates for the same KPI or part class go through this
        // branch.
        if (daoCache.containsKey(pClass)) {
            return daoCache.get(pClass);
        } else {
            // The raw cast lets every entity DAO be stored under a single map type. If getDao
            // throws SQLException, the exception reaches the caller and no entry is cached, so the
            // next call tries again.
            Dao<EQKpiInterface, Integer> lDao = (Dao) getDao(pClass);
            // Unchecked cast of the key, needed because daoCache is declared with
            // Class<EQKpiInterface> keys while callers pass any class.
            daoCache.put((Class<EQKpiInterface>) pClass, lDao);
            return lDao;
        }
    }

    /**
     * Deletes all rows from each configured table and keeps the schema. The try block wraps the
     * whole loop, so the first SQLException stops it. Tables later in the list keep their rows,
     * and the error is only logged, never rethrown.
     */
    public void clearAll() {
        try {
            for (DatabaseTableConfig<?> r : tableConfigs) {
                // TableUtils.clearTable takes the data class, so ORMLite resolves the table name
                // from that class's configuration.
                TableUtils.clearTable(getConnectionSource(), r.getDataClass());
            }
        } catch (SQLException pE) {
            LogHelper.error(EQDBTAG, "Unable to create databases (" + pE + ")");
        }
    }

    /**
     * Removes a KPI together with its foreign parts. It returns the summed row count from
     * deleteKpiAndForeignParts, for example 3 for a KPI with two stored parts.
     */
    public int removeKpi(final EQKpiInterface pKPI) {
        int lRes = 0;
        lRes += deleteKpiAndForeignParts(pKPI);
        return lRes;
    }

    /**
     * Creates each configured table that does not exist yet, passing the full config so columns
     * come from the loaded configuration. Each table has its own try, so one failure is logged as
     * a warning and the rest are still attempted. onUpgrade calls this before its migration steps,
     * so tables added in this schema exist with all their columns before any ALTER runs.
     */
    public void createTablesIfNotExist() {
        for (DatabaseTableConfig<?> r : tableConfigs) {
            try {
                TableUtils.createTableIfNotExists(getConnectionSource(), r);
            } catch (SQLException pE) {
                LogHelper.warn(EQDBTAG, pE.getLocalizedMessage());
            }
        }
    }

    /**
     * Runs last in onUpgrade and never tests pOldVersion, which is only logged. Every upgrade
     * therefore re-checks all of these columns. Because each one goes through addColumnIfMissing,
     * a column that already exists, either from an earlier upgrade or from a table just created
     * whole, is skipped without error.
     */
    public final void updateTablesAddColumns(SQLiteDatabase pDatabase, int pOldVersion) {
        LogHelper.debug(EQDBTAG, "updateTablesAddColumns Last version: " + pOldVersion + ", Current version: " + DB_VERSION);
        //Radio ->Nr REL15
        final String TABLE_RADIO_KPI_PART = "radio_kpipart";
        final String COLUMN_RADIO_BAND_LABEL = "radio_band_label";
        // Type strings carry surrounding spaces because they are pasted straight after the column
        // name in the ALTER TABLE format. The extra spaces only widen the SQL text.
        final String COLUMN_RADIO_BAND_LABEL_TYPE = " VARCHAR ";

        final String COLUMN_RADIO_NR_SS_RSRP = "radio_nr_ss_rsrp";
        final String COLUMN_RADIO_NR_SS_RSRP_TYPE = " INTEGER ";
        final String COLUMN_RADIO_NR_SS_RSRQ = "radio_nr_ss_rsrq";
        final String COLUMN_RADIO_NR_SS_RSRQ_TYPE = " INTEGER ";
        final String COLUMN_RADIO_NR_SS_SINR = "radio_nr_ss_sinr";
        final String COLUMN_RADIO_NR_SS_SINR_TYPE = " INTEGER ";
        final String COLUMN_RADIO_NR_CI = "radio_nr_ci";
        final String COLUMN_RADIO_NR_CI_TYPE = " INTEGER ";

        // The radio part table gets the band label and the NR signal columns; each call checks on
        // its own, so a partly migrated table only receives what it lacks.
        addColumnIfMissing(pDatabase,TABLE_RADIO_KPI_PART, COLUMN_RADIO_BAND_LABEL,COLUMN_RADIO_BAND_LABEL_TYPE);

        addColumnIfMissing(pDatabase,TABLE_RADIO_KPI_PART, COLUMN_RADIO_NR_SS_RSRP,COLUMN_RADIO_NR_SS_RSRP_TYPE);
        addColumnIfMissing(pDatabase,TABLE_RADIO_KPI_PART, COLUMN_RADIO_NR_SS_RSRQ,COLUMN_RADIO_NR_SS_RSRQ_TYPE);
        addColumnIfMissing(pDatabase,TABLE_RADIO_KPI_PART, COLUMN_RADIO_NR_SS_SINR,COLUMN_RADIO_NR_SS_SINR_TYPE);
        addColumnIfMissing(pDatabase,TABLE_RADIO_KPI_PART, COLUMN_RADIO_NR_CI,COLUMN_RADIO_NR_CI_TYPE);
        addColumnIfMissing(pDatabase,TABLE_RADIO_KPI_PART, COLUMN_RADIO_NR_CI,COLUMN_RADIO_NR_CI_TYPE);

        //Wifi
        final String TABLE_WIFI_KPI_PART = "wifi_access_points_kpipart";
        // Column names are written with mixed case here. columnExists compares names with
        // equalsIgnoreCase, so a column stored in a different case still counts as present.
        final String COLUMN_WIFI_FREE_CHANNEL_24G = "wifi_24G_free_channel";
        final String COLUMN_WIFI_FREE_CHANNEL_24G_TYPE = " INTEGER ";
        final String COLUMN_WIFI_BEST_CHANNEL_24G = "wifi_24Ghz_best_channel";
        final String COLUMN_WIFI_BEST_CHANNEL_24G_TYPE = " INTEGER ";
        final String COLUMN_WIFI_BEST_CHANNEL_SIGNAL_MARGIN_24G = "wifi_24Ghz_best_signal_margin";
        final String COLUMN_WIFI_BEST_CHANNEL_SIGNAL_MARGIN_24G_TYPE = " INTEGER ";

        // These three columns go into the access points part table, not into wifi_kpipart, which
        // other steps extend.
        addColumnIfMissing(pDatabase,TABLE_WIFI_KPI_PART, COLUMN_WIFI_FREE_CHANNEL_24G,COLUMN_WIFI_FREE_CHANNEL_24G_TYPE);
        addColumnIfMissing(pDatabase,TABLE_WIFI_KPI_PART, COLUMN_WIFI_BEST_CHANNEL_24G,COLUMN_WIFI_BEST_CHANNEL_24G_TYPE);
        addColumnIfMissing(pDatabase,TABLE_WIFI_KPI_PART, COLUMN_WIFI_BEST_CHANNEL_SIGNAL_MARGIN_24G,COLUMN_WIFI_BEST_CHANNEL_SIGNAL_MARGIN_24G_TYPE);

        //Network 5g
        final String TABLE_NETWORK_KPI_PART = "network_kpipart";
        final String COLUMN_NETWORK_5G_TIME_VALUE = "network_5g_time_value";
        final String COLUMN_NETWORK_5G_TIME_VALUE_TYPE = " INTEGER ";

        addColumnIfMissing(pDatabase,TABLE_NETWORK_KPI_PART,COLUMN_NETWORK_5G_TIME_VALUE,COLUMN_NETWORK_5G_TIME_VALUE_TYPE);

        //Sim
        final String TABLE_SIM_KPI_PART = "sim_kpipart";
        // Subscription id column for the SIM part table, stored as an integer.
        final String COLUMN_SUBSCRIPTION_KPI_PART = "sim_subscription_id";
        final String COLUMN_SUBSCRIPTION_KPI_PART_TYPE = " INTEGER ";

        addColumnIfMissing(pDatabase,TABLE_SIM_KPI_PART,COLUMN_SUBSCRIPTION_KPI_PART,COLUMN_SUBSCRIPTION_KPI_PART_TYPE);

        //KPI Base
        final String TABLE_KPI_BASE_KPI = "eqkpibase";
        final String TABLE_KPI_BASE_FULL_KPI = "eqkpibasefull";
        // The advertising id column has one name and one type for every KPI table below, so each
        // block reuses these two constants and only the table name changes.
        final String COLUMN_SUBSCRIPTION_KPI_BASE = "kpibase_advertising_id";
        final String COLUMN_SUBSCRIPTION_KPI_BASE_TYPE = " VARCHAR ";
        // Both the plain and the full base tables receive the column.
        addColumnIfMissing(pDatabase,TABLE_KPI_BASE_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        addColumnIfMissing(pDatabase,TABLE_KPI_BASE_FULL_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);

        //Application Kpi
        final String TABLE_APPLICATION_KPI = "application_kpi";
        addColumnIfMissing(pDatabase,TABLE_APPLICATION_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);

        //Stat Kpi
        final String TABLE_STAT_KPIBASE = "appstats_kpi";
        addColumnIfMissing(pDatabase,TABLE_STAT_KPIBASE,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);

        //BOOT
        final String TABLE_BOOT_KPI = "boot_kpi";
        addColumnIfMissing(pDatabase,TABLE_BOOT_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);

        //COMLINK
        final String TABLE_COMLINK_KPI = "comlink_kpi";
        addColumnIfMissing(pDatabase,TABLE_COMLINK_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);

        //CONNECTION
        final String TABLE_CONNECTION_KPI = "connection_kpi";
        addColumnIfMissing(pDatabase,TABLE_CONNECTION_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);

        //COVERAGE
        final String TABLE_COVERAGE_KPI = "coverage_kpi";
        addColumnIfMissing(pDatabase,TABLE_COVERAGE_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);

        //DATA_APP
        final String TABLE_DATA_KPI_APP = "data_app_kpi";
        addColumnIfMissing(pDatabase,TABLE_DATA_KPI_APP,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);

        //FTP
        final String TABLE_FTP_KPI = "ftp_kpi";
        // Same pattern for each remaining KPI table through shooter_kpi: one existence check, then
        // an ALTER only if the column is absent.
        addColumnIfMissing(pDatabase,TABLE_FTP_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //HANDSFREE
        final String TABLE_HANDSFREE_KPI = "handsfree_kpi";
        addColumnIfMissing(pDatabase,TABLE_HANDSFREE_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //HTTP
        final String TABLE_HTTP_KPI = "http_kpi";
        addColumnIfMissing(pDatabase,TABLE_HTTP_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //ISHO
        final String TABLE_ISHO_KPI = "isho_kpi";
        addColumnIfMissing(pDatabase,TABLE_ISHO_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //MAIL
        final String TABLE_MAIL_KPI = "mail_kpi";
        addColumnIfMissing(pDatabase,TABLE_MAIL_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //MMS
        final String TABLE_MMS_KPI_ = "mms_kpi";
        addColumnIfMissing(pDatabase,TABLE_MMS_KPI_,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //NETSTAT
        final String TABLE_NETSTAT_KPI = "netstat_kpi";
        addColumnIfMissing(pDatabase,TABLE_NETSTAT_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //PING
        final String TABLE_PING_KPI = "ping_kpi";
        addColumnIfMissing(pDatabase,TABLE_PING_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //SMS
        final String TABLE_SMS_KPI = "sms_kpi";
        addColumnIfMissing(pDatabase,TABLE_SMS_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //TBM
        final String TABLE_TBM_KPI = "tbm_kpi";
        addColumnIfMissing(pDatabase,TABLE_TBM_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //TICKET
        final String TABLE_TICKET_KPI = "ticket_kpi";
        addColumnIfMissing(pDatabase,TABLE_TICKET_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //VIDEO
        final String TABLE_VIDEO_KPI = "video_kpi";
        addColumnIfMissing(pDatabase,TABLE_VIDEO_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //VOICE
        final String TABLE_VOICE_KPI = "voice_kpi";
        addColumnIfMissing(pDatabase,TABLE_VOICE_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //WEB
        final String TABLE_WEB_KPI = "web_kpi";
        addColumnIfMissing(pDatabase,TABLE_WEB_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //EVENT QUESTIONNAIRE
        final String TABLE_EVENT_QUESTIONNAIRE_DATA = "event_questionnaire_kpi";
        // The questionnaire event table takes the same advertising id column as the other KPI
        // tables.
        addColumnIfMissing(pDatabase,TABLE_EVENT_QUESTIONNAIRE_DATA,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //SCORING
        final String TABLE_SCORING_KPI = "scoring_kpi";
        addColumnIfMissing(pDatabase,TABLE_SCORING_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);
        //SHOOTER
        final String TABLE_SHOOTER_KPI = "shooter_kpi";
        addColumnIfMissing(pDatabase,TABLE_SHOOTER_KPI,COLUMN_SUBSCRIPTION_KPI_BASE,COLUMN_SUBSCRIPTION_KPI_BASE_TYPE);

        //NR REL15 STATE TYPE
        final String TABLE_RADIO_KPI = "radio_kpipart";
        // TABLE_RADIO_KPI holds the same table name as TABLE_RADIO_KPI_PART above, so this state
        // column and the later NR columns all land in radio_kpipart.
        final String COLUMN_NR_MODE_STATE = "radio_nr_state";
        final String COLUMN_NR_MODE_TYPE = " INTEGER ";
        addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NR_MODE_STATE, COLUMN_NR_MODE_TYPE);

        //Device user first name, last name and mail
        final String TABLE_DEVICE_KPI = "device_kpipart";
        // Three free-text columns on the device part table; VARCHAR gives them text affinity in
        // SQLite.
        final String COLUMN_FIRST_NAME_DEVICE_KPI = "device_first_name";
        final String COLUMN_FIRST_NAME_DEVICE_KPI_TYPE = " VARCHAR ";
        final String COLUMN_LAST_NAME_DEVICE_KPI = "device_last_name";
        final String COLUMN_LAST_NAME_DEVICE_KPI_TYPE = " VARCHAR ";
        final String COLUMN_MAIL_DEVICE_KPI = "device_mail";
        final String COLUMN_MAIL_DEVICE_KPI_TYPE = " VARCHAR ";
        // Added one by one, so the device table can receive any subset that is still missing.
        addColumnIfMissing(pDatabase, TABLE_DEVICE_KPI, COLUMN_FIRST_NAME_DEVICE_KPI, COLUMN_FIRST_NAME_DEVICE_KPI_TYPE);
        addColumnIfMissing(pDatabase, TABLE_DEVICE_KPI, COLUMN_LAST_NAME_DEVICE_KPI, COLUMN_LAST_NAME_DEVICE_KPI_TYPE);
        addColumnIfMissing(pDatabase, TABLE_DEVICE_KPI, COLUMN_MAIL_DEVICE_KPI, COLUMN_MAIL_DEVICE_KPI_TYPE);

        //5G TAC
        final String COLUMN_NR_TAC = "radio_nr_tac";
        final String COLUMN_NR_TAC_TYPE = " INTEGER ";
        // Each 5G field below follows the same steps: one constant for the name, one for the type,
        // and one guarded add on the radio part table.
        addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NR_TAC, COLUMN_NR_TAC_TYPE);
        //5G CSI_RSRP
        final String COLUMN_NR_CSI_RSRP = "radio_nr_csi_rsrp";
        final String COLUMN_NR_CSI_RSRP_RSRP_TYPE = " INTEGER ";
        addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NR_CSI_RSRP, COLUMN_NR_CSI_RSRP_RSRP_TYPE);
        //5G CSI_RSRQ
        final String COLUMN_NR_CSI_RSRQ = "radio_nr_csi_rsrq";
        final String COLUMN_NR_CSI_RSRQ_RSRP_TYPE = " INTEGER ";
        addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NR_CSI_RSRQ, COLUMN_NR_CSI_RSRQ_RSRP_TYPE);
        //5G CSI_SINR
        final String COLUMN_NR_CSI_SINR = "radio_nr_csi_sinr";
        final String COLUMN_NR_CSI_SINR_RSRP_TYPE = " INTEGER ";
        addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NR_CSI_SINR, COLUMN_NR_CSI_SINR_RSRP_TYPE);
        //5G PCI
        final String COLUMN_NR_PCI = "radio_nr_pci";
        final String COLUMN_NR_PCI_RSRP_TYPE = " INTEGER ";
        // The type constants for PCI and ARFCN have RSRP in their names, but each still holds the
        // plain INTEGER type.
        addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NR_PCI, COLUMN_NR_PCI_RSRP_TYPE);
        //5G ARFCN
        final String COLUMN_NR_ARFCN = "radio_nr_arfcn";
        final String COLUMN_NR_ARFCN_RSRP_TYPE = " INTEGER ";
        // Last column checked in this pass; updateTablesAddColumns returns nothing, and any SQL
        // failure here propagates to onUpgrade.
        addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NR_ARFCN, COLUMN_NR_ARFCN_RSRP_TYPE);
    }

    /**
     * Makes column creation idempotent by issuing ALTER TABLE only when columnExists finds no
     * column of that name. Example: table sim_kpipart, column sim_subscription_id, type " INTEGER
     * " formats to "ALTER TABLE sim_kpipart ADD COLUMN sim_subscription_id  INTEGER ". A second
     * call with the same arguments finds the column and does nothing.
     */
    public final void addColumnIfMissing(SQLiteDatabase pDatabase, String tableName, String columnName, String columnType){
        // The check and the ALTER run as two separate statements; the pair is not wrapped in a
        // transaction here.
        if(!columnExists(pDatabase, tableName, columnName)) {
            LogHelper.debug(EQDBTAG, "Column " + columnName + "in table " + tableName + "is added");
            // The format uses only %s, so the default locale passed here has no effect on the SQL
            // text. A failing ALTER throws the database's runtime exception to the caller.
            pDatabase.execSQL(String.format(Locale.getDefault(),
                    "ALTER TABLE %s ADD COLUMN %s %s", tableName, columnName, columnType));
        }
    }

    /**
     * Creates each configured table for a brand-new file. The first failure is logged and rethrown
     * as a RuntimeException, so the open call that triggered onCreate fails instead of returning a
     * helper with tables missing.
     */
    @Override
    public void onCreate(SQLiteDatabase pDatabase, ConnectionSource pConnectionSource) {
        for (DatabaseTableConfig<?> r : tableConfigs) {
            try {
                // Unlike createTablesIfNotExist, this passes only the data class, so ORMLite
                // builds the table from its own setup for that class.
                TableUtils.createTable(pConnectionSource, r.getDataClass());
            } catch (SQLException pE) {
                LogHelper.error(EQDBTAG, "Unable to create databases (" + pE + ")");
                throw new RuntimeException("Failed on DB creation", pE);
            }
        }
    }

    /**
     * Reads a related KPI part from a KPI by field name through reflection, searching superclasses
     * too. It returns the value only if it implements EQKpiInterface. Otherwise, and on any
     * reflection error, it logs and returns null. Callers use null to skip that part.
     */
    public final EQKpiInterface getForeignKpi(EQKpiInterface pFromKpi, String pField) {
        Field lField;
        try {
            // Field lookup goes through findDeclaredField, so a foreign field declared in a base
            // class such as EQKpiBase is still found from a subclass instance.
            lField = findDeclaredField(pFromKpi.getClass(), pField);
            // No class in the hierarchy declares the name; this returns null without logging.
            if (lField == null) {
                return null;
            }
            // setAccessible is needed because getDeclaredField also returns private fields, and
            // reading those would otherwise throw IllegalAccessException.
            lField.setAccessible(true);
            Object lFieldValue = lField.get(pFromKpi);
            // A field that holds null fails instanceof and is reported through the warning branch
            // with the text null.
            if (lFieldValue instanceof EQKpiInterface) {
                return (EQKpiInterface) lFieldValue;
            } else {
                LogHelper.warn(EQDBTAG, "Object " + lFieldValue + " is not an instance of KPI Interface");
                return null;
            }
        } catch (IllegalAccessException pE) {
            // IllegalAccessException is caught first so it gets its own message; every other
            // exception, including runtime ones, falls to the general catch below.
            LogHelper.error(EQDBTAG, "Can't access to field (" + pE + ")");
        } catch (Exception pE) {
            LogHelper.error(EQDBTAG, "Fatal error (" + pE + ")");
        }
        // Reached only after one of the catches logs; both failure paths give the same null as the
        // not-found cases.
        return null;
    }

    /**
     * Looks up a declared field in the class and then in its superclasses
     * @param pClass Class to start the search from
     * @param pFieldName Name of the field
     * @return the field, or null if no class in the hierarchy declares it
     */
    public final Field findDeclaredField(Class<?> pClass, String pFieldName) {
        // getDeclaredField sees only the fields the class itself declares. A miss therefore moves
        // one level up. Example: a field declared two levels up is found on the third call, after
        // two NoSuchFieldException catches.
        try {
            return pClass.getDeclaredField(pFieldName);
        } catch (NoSuchFieldException pE) {
            // The recursion stops at Object, whose getSuperclass is null, and the search then
            // returns null.
            if (pClass.getSuperclass() != null) {
                return findDeclaredField(pClass.getSuperclass(), pFieldName);
            }
            return null;
        }
    }

    /**
     * Deletes a KPI's foreign parts and then the KPI itself. It returns the sum of the DAO delete
     * counts. Example: a KPI whose config has two foreign fields, both set and stored, gives 1 + 1
     * + 1 = 3. Parts are handled one at a time: a part that is missing or fails to delete is
     * logged, and the loop goes on to the others and to the KPI row.
     */
    public final int deleteKpiAndForeignParts(EQKpiInterface pKPI) {
        LogHelper.debug(EQDBTAG, "Delete KPI : " + pKPI);
        int lDeleted = 0;
        // The lookup uses the exact runtime class. A KPI whose class has no config of its own gets
        // 0 back, and nothing is deleted.
        DatabaseTableConfig<?> lTableConfig = findTableConfig(pKPI.getClass());
        // Without a table config there is no list of foreign fields, so this method does not
        // delete even the KPI row.
        if (lTableConfig == null) {
            return 0;
        }
        // Only field configs marked foreign are read; plain columns need no separate delete.
        for (DatabaseFieldConfig r : lTableConfig.getFieldConfigs()) {
            if (r.isForeign()) {
                // The config's field name is the Java field name, which is what getForeignKpi
                // passes to reflection.
                String lForeignField = r.getFieldName();
                EQKpiInterface lKPIForeign = getForeignKpi(pKPI, lForeignField);
                if (lKPIForeign != null) {
                    try {
                        // The DAO is chosen by the part's own runtime class, so each part type is
                        // deleted through its own table's DAO.
                        Dao<EQKpiInterface, Integer> eqKpiPartDao = getDaoFor(lKPIForeign.getClass());
                        if (eqKpiPartDao != null) {
                            // delete returns the number of rows removed, 0 when the part has no
                            // stored row, and that number is added to the total.
                            lDeleted += eqKpiPartDao.delete(lKPIForeign);
                        }
                    } catch (SQLException pE) {
                        LogHelper.error(EQDBTAG, "Failed to delete object " + lKPIForeign + "(" + pE + ")");
                    }
                } else {
                    // A foreign field that is null, not a KPI part, or not found is logged as an
                    // error and adds nothing to the count.
                    LogHelper.error(EQDBTAG, "Failed to delete foreign " + lForeignField);
                }
            }
        }
        try {
            // The owning KPI is deleted after its parts, through the DAO for its own class.
            Dao<EQKpiInterface, Integer> eqKpiPartDao = getDaoFor(pKPI.getClass());
            if (eqKpiPartDao != null) {
                lDeleted += eqKpiPartDao.delete(pKPI);
            }
        } catch (SQLException pE) {
            // A failure here is only logged, and the count returned still includes the parts
            // deleted above.
            LogHelper.warn(EQDBTAG, "Can't delete " + pKPI);
        }
        return lDeleted;
    }

    /**
     * Mirrors deleteKpiAndForeignParts but writes rows through DAO update. It first updates each
     * foreign part that is present and then the KPI itself. It returns the summed counts of
     * updated rows. An object whose row is not stored adds 0, because update changes existing rows
     * only and does not insert.
     */
    public int updateRow(EQKpiInterface pKPI) {
        LogHelper.debug(EQDBTAG, "Delete KPI : " + pKPI);
        int lDeleted = 0;
        // As with deletes, the exact runtime class must have a config, or nothing is written and 0
        // is returned.
        DatabaseTableConfig<?> lTableConfig = findTableConfig(pKPI.getClass());
        if (lTableConfig == null) {
            return 0;
        }
        for (DatabaseFieldConfig r : lTableConfig.getFieldConfigs()) {
            if (r.isForeign()) {
                String lForeignField = r.getFieldName();
                EQKpiInterface lKPIForeign = getForeignKpi(pKPI, lForeignField);
                if (lKPIForeign != null) {
                    try {
                        Dao<EQKpiInterface, Integer> eqKpiPartDao = getDaoFor(lKPIForeign.getClass());
                        if (eqKpiPartDao != null) {
                            // Each part is written through the DAO cached for its class, so a part
                            // shared by several KPIs is written again on every call.
                            lDeleted += eqKpiPartDao.update(lKPIForeign);
                        }
                    } catch (SQLException pE) {
                        LogHelper.error(EQDBTAG, "Failed to update object " + lKPIForeign + "(" + pE + ")");
                    }
                } else {
                    // A null or unreadable foreign field is logged and skipped; the remaining
                    // parts and the KPI are still updated.
                    LogHelper.error(EQDBTAG, "Failed to update foreign " + lForeignField);
                }
            }
        }
        try {
            Dao<EQKpiInterface, Integer> eqKpiPartDao = getDaoFor(pKPI.getClass());
            if (eqKpiPartDao != null) {
                // The owning KPI row is written last, after all of its parts.
                lDeleted += eqKpiPartDao.update(pKPI);
            }
        } catch (SQLException pE) {
            LogHelper.warn(EQDBTAG, "Can't update " + pKPI);
        }
        return lDeleted;
    }

    /**
     * Add column to database
     * @param pDatabase Current database instance
     * @param pTableName Name of table to modify
     * @param pColumnName Column name
     * @param pColumnType Column type (like text or int)
     */
    public final void addColumn(SQLiteDatabase pDatabase, String pTableName, String pColumnName, String pColumnType) {
        // Has no existence check, unlike addColumnIfMissing. If the column is already there,
        // SQLite rejects the ALTER with a duplicate column error, which propagates to the caller.
        LogHelper.verbose(EQDBTAG, "Add column " + pColumnName + " to table " + pTableName);
        pDatabase.execSQL(String.format(Locale.getDefault(),
                "ALTER TABLE %s ADD COLUMN %s %s", pTableName, pColumnName, pColumnType));
    }

    /**
     * Add column to database with default value
     * @param pDatabase Current database instance
     * @param pTableName Name of table to modify
     * @param pColumnName Column name
     * @param pColumnType Column type (like text or int)
     * @param pDefaultValue Default value of column
     */
    public final void addColumnWithDefault(SQLiteDatabase pDatabase, String pTableName, String pColumnName, String pColumnType,
                                      String pDefaultValue) {
        LogHelper.verbose(EQDBTAG, "Add column " + pColumnName + " to table " + pTableName + " with default value " + pDefaultValue);
        // The default is wrapped in single quotes in the SQL. Example: "0" becomes default '0'.
        // SQLite fills existing rows with this default when the column is added, so old rows get a
        // value without a separate UPDATE.
        pDatabase.execSQL(String.format(Locale.getDefault(),
                "ALTER TABLE %s ADD COLUMN %s %s default '%s'", pTableName, pColumnName, pColumnType, pDefaultValue));
    }

    /**
     * Only logs when the old version is 22 or below; it changes no schema, which is why it takes
     * no database.
     */
    public final void migrateFromV22(int pOldVersion) {
        if (pOldVersion <= 22) {
            LogHelper.debug(EQDBTAG, "migrateDatabase old to 23");
        }
    }

    /**
     * Runs for any old version below 270. Example: 265 adds the three device columns, while 270 or
     * higher skips this step.
     */
    public final void migrateTo9110(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 270) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_1_1_0");

            // Device
            final String TABLE_DEVICE = "device_kpipart";
            // Add column for OPT-IN of feature
            final String COLUMN_IS_OPT_IN = "device_opt_in";
            // Add columns for Multi application on same device
            final String COLUMN_IS_MULTI_APP = "device_multi_app";
            final String COLUMN_CLUSTER_ID_MSG_ERROR = "device_cluster_id_error";

            // Both flags are stored as INTEGER columns and the error id as VARCHAR. Each add is
            // guarded, so a table that already has one of them only gets the others.
            addColumnIfMissing(pDatabase, TABLE_DEVICE, COLUMN_IS_OPT_IN, " INTEGER ");
            addColumnIfMissing(pDatabase, TABLE_DEVICE, COLUMN_IS_MULTI_APP, " INTEGER ");
            addColumnIfMissing(pDatabase, TABLE_DEVICE, COLUMN_CLUSTER_ID_MSG_ERROR, " VARCHAR ");
        }
    }

    /**
     * Runs below 280. It adds two device columns and four SIM part columns, among them three
     * BOOLEAN preference flags.
     */
    public final void migrateTo9120(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 280) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_1_2_0");

            // Device
            final String TABLE_DEVICE = "device_kpipart";
            // Add column for nb slot sim
            final String COLUMN_NB_SIM_SLOT = "device_number_of_sim_slot";
            final String TYPE_NB_SIM_SLOT = " INTEGER ";
            // Add columns for the device permissions
            final String COLUMN_PERMISSIONS = "device_permissions";
            final String TYPE_DEVICE_PERMISSIONS = " INTEGER ";
            // Add columns for the sim slot number
            final String TABLE_SIM = "sim_kpipart";
            // Add column for discriminating between multiple SIMs
            final String COLUMN_SIM_SLOT_NUMBER = "sim_slot_number";
            final String TYPE_SIM_SLOT_NUMBER = " INTEGER ";
            //Add column for Default Data SIM
            final String COLUMN_DEFAULT_PREF_DATA = "sim_user_preference_data";
            // SQLite has no separate boolean storage, so BOOLEAN columns hold integer values.
            final String TYPE_DEFAULT_PREF_DATA = " BOOLEAN ";
            //Add column for Default Voice SIM
            final String COLUMN_DEFAULT_PREF_VOICE = "sim_user_preference_voice";
            final String TYPE_DEFAULT_PREF_VOICE = " BOOLEAN ";
            //Add column for Default message SIM
            final String COLUMN_DEFAULT_PREF_MSG = "sim_user_preference_message";
            final String TYPE_DEFAULT_PREF_MSG = " BOOLEAN ";

            addColumnIfMissing(pDatabase, TABLE_DEVICE, COLUMN_NB_SIM_SLOT, TYPE_NB_SIM_SLOT);
            addColumnIfMissing(pDatabase, TABLE_DEVICE, COLUMN_PERMISSIONS, TYPE_DEVICE_PERMISSIONS);
            addColumnIfMissing(pDatabase, TABLE_SIM, COLUMN_SIM_SLOT_NUMBER, TYPE_SIM_SLOT_NUMBER);
            addColumnIfMissing(pDatabase, TABLE_SIM, COLUMN_DEFAULT_PREF_DATA, TYPE_DEFAULT_PREF_DATA);
            addColumnIfMissing(pDatabase, TABLE_SIM, COLUMN_DEFAULT_PREF_VOICE, TYPE_DEFAULT_PREF_VOICE);
            addColumnIfMissing(pDatabase, TABLE_SIM, COLUMN_DEFAULT_PREF_MSG, TYPE_DEFAULT_PREF_MSG);

        }

    }

    /**
     * Runs below 281 and adds the same three device columns as migrateTo9110. Example: from 275,
     * migrateTo9110 is skipped and this step adds the columns. From 260, migrateTo9110 has already
     * added them, so each check here finds the column and skips it.
     */
    public final void migrateTo9123(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 281) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_1_2_3");

            // Device
            final String TABLE_DEVICE = "device_kpipart";
            // Add column for OPT-IN of feature
            final String COLUMN_IS_OPT_IN = "device_opt_in";
            // Add columns for Multi application on same device
            final String COLUMN_IS_MULTI_APP = "device_multi_app";
            final String COLUMN_CLUSTER_ID_MSG_ERROR = "device_cluster_id_error";

            addColumnIfMissing(pDatabase, TABLE_DEVICE, COLUMN_IS_OPT_IN, " INTEGER ");
            addColumnIfMissing(pDatabase, TABLE_DEVICE, COLUMN_IS_MULTI_APP, " INTEGER ");
            addColumnIfMissing(pDatabase, TABLE_DEVICE, COLUMN_CLUSTER_ID_MSG_ERROR, " VARCHAR ");


        }

    }

    /**
     * Runs below 290 and adds radio_source to radio_kpipart.
     */
    public final void migrateTo9160(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 290) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_1_6_0");
            final String TABLE_RADIO_KPI = "radio_kpipart";
            final String COLUMN_RADIO_SOURCE = "radio_source";
            final String COLUMN_RADIO_SOURCE_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_RADIO_SOURCE, COLUMN_RADIO_SOURCE_TYPE);
        }
    }

    /**
     * Adds the same radio_source column with a wider threshold, below 300. Example: from 295 only
     * this step adds it; from 285 migrateTo9160 already did, and the check here skips it.
     */
    public final void migrateTo9160Radio(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 300) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_1_6_0");
            final String TABLE_RADIO_KPI = "radio_kpipart";
            final String COLUMN_RADIO_SOURCE = "radio_source";
            final String COLUMN_RADIO_SOURCE_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_RADIO_SOURCE, COLUMN_RADIO_SOURCE_TYPE);
        }
    }

    /**
     * Runs below 320. It adds the device information column to every table whose data class is
     * EQKpiBase or a subclass. It then adds radio, Wi-Fi, shooter and scoring columns to named
     * tables.
     */
    public final void migrateTo9300(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 320) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_3_0_0");

            //Add device information to KPIBase
            final String COLUMN_DEVICE_INFO = "kpibase_device_information";
            final String COLUMN_DEVICE_INFO_TYPE = " INTEGER ";

            for (DatabaseTableConfig<?> r : tableConfigs) {
                // isAssignableFrom also matches EQKpiBase itself, so its own table is included
                // along with each subclass table that has a config.
                if (EQKpiBase.class.isAssignableFrom(r.getDataClass())) {
                    // The table name comes from each config rather than from a literal, so a new
                    // KPI table added to the config file gets the column here without changes to
                    // this method.
                    addColumnIfMissing(pDatabase, r.getTableName(), COLUMN_DEVICE_INFO, COLUMN_DEVICE_INFO_TYPE);
                }
            }

            //Add Timing Advance to radio
            final String TABLE_RADIO_KPI = "radio_kpipart";
            final String COLUMN_TIMING_ADVANCE = "radio_timing_advance";
            // Timing advance is stored as FLOAT, the only floating-point column this step adds.
            final String COLUMN_TIMING_ADVANCE_TYPE = " FLOAT ";
            addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_TIMING_ADVANCE, COLUMN_TIMING_ADVANCE_TYPE);

            final String COLUMN_NR_EARFCN = "radio_earfcn";
            final String COLUMN_NR_EARFCN_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NR_EARFCN, COLUMN_NR_EARFCN_TYPE);

            final String COLUMN_NR_CELL_DISTANCE = "radio_distance_from_cell";
            final String COLUMN_NR_CELL_DISTANCE_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NR_CELL_DISTANCE, COLUMN_NR_CELL_DISTANCE_TYPE);

            final String COLUMN_API = "radio_api";
            final String COLUMN_API_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_API, COLUMN_API_TYPE);

            final String COLUMN_LTE_BAND_WIDTH = "radio_lte_band_width";
            final String COLUMN_LTE_BAND_WIDTH_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_LTE_BAND_WIDTH, COLUMN_LTE_BAND_WIDTH_TYPE);

            //Wifi
            final String TABLE_WIFI_KPIPART_PART = "wifi_kpipart";
            final String COLUMN_FREQUENCY = "wifi_frequency";
            final String COLUMN_FREQUENCY_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_WIFI_KPIPART_PART, COLUMN_FREQUENCY, COLUMN_FREQUENCY_TYPE);

            final String COLUMN_IS_5G_COMPATIBLE = "wifi_5g_compatible";
            final String COLUMN_IS_5G_COMPATIBLE_TYPE = " BOOLEAN ";
            addColumnIfMissing(pDatabase, TABLE_WIFI_KPIPART_PART, COLUMN_IS_5G_COMPATIBLE, COLUMN_IS_5G_COMPATIBLE_TYPE);

            final String COLUMN_BAND_WIDTH = "wifi_band_with";
            final String COLUMN_BAND_WIDTH_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_WIFI_KPIPART_PART, COLUMN_BAND_WIDTH, COLUMN_BAND_WIDTH_TYPE);


            final String COLUMN_CELL_DISTANCE = "wifi_distance";
            final String COLUMN_CELL_DISTANCE_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_WIFI_KPIPART_PART, COLUMN_CELL_DISTANCE, COLUMN_CELL_DISTANCE_TYPE);

            final String COLUMN_CHANNEL = "wifi_channel";
            final String COLUMN_CHANNEL_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_WIFI_KPIPART_PART, COLUMN_CHANNEL, COLUMN_CHANNEL_TYPE);

            //Add wifi access point parts to shooter
            final String TABLE_SHOOTER_KPI = "shooter_kpi";
            // Two integer columns on shooter_kpi, which the column names tie to access point parts
            // at the start and at the end.
            final String COLUMN_SHOOTER_WIFI_AP_KPIPART = "shooter_wifi_ap_kpipart";
            final String COLUMN_SHOOTER_WIFI_AP_KPIPART_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_SHOOTER_KPI, COLUMN_SHOOTER_WIFI_AP_KPIPART, COLUMN_SHOOTER_WIFI_AP_KPIPART_TYPE);

            final String COLUMN_SHOOTER_WIFI_AP_KPIPART_END = "shooter_wifi_ap_kpipart_end";
            final String COLUMN_SHOOTER_WIFI_AP_KPIPART_END_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_SHOOTER_KPI, COLUMN_SHOOTER_WIFI_AP_KPIPART_END, COLUMN_SHOOTER_WIFI_AP_KPIPART_END_TYPE);

            // Scoring KPI
            final String TABLE_SCORING_KPI = "scoring_kpi";
            final String COLUMN_SCORING_WIFI_AP_KPIPART = "scoring_wifi_ap_kpipart";
            final String COLUMN_SCORING_WIFI_AP_KPIPART_TYPE = " INTEGER ";
            // The scoring table gets the same start and end pair as shooter_kpi.
            addColumnIfMissing(pDatabase, TABLE_SCORING_KPI, COLUMN_SCORING_WIFI_AP_KPIPART, COLUMN_SCORING_WIFI_AP_KPIPART_TYPE);

            final String COLUMN_SCORING_WIFI_AP_KPIPART_END = "scoring_wifi_ap_kpipart_end";
            final String COLUMN_SCORING_WIFI_AP_KPIPART_END_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_SCORING_KPI, COLUMN_SCORING_WIFI_AP_KPIPART_END, COLUMN_SCORING_WIFI_AP_KPIPART_END_TYPE);


        }
    }

    /**
     * Runs below 321. It adds the gateway column to every EQKpiBase table, eight columns to the
     * access points part table and a band column to wifi_kpipart.
     */
    public final void migrateTo9302(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 321) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_3_0_2");

            //Add gateway to KPIBase
            final String COLUMN_GATEWAY = "kpibase_gateway";
            final String COLUMN_GATEWAY_TYPE = " INTEGER ";

            // The same class walk as migrateTo9300, so the gateway column reaches exactly the
            // tables that got the device information column.
            for (DatabaseTableConfig<?> r : tableConfigs) {
                if (EQKpiBase.class.isAssignableFrom(r.getDataClass())) {
                    addColumnIfMissing(pDatabase, r.getTableName(), COLUMN_GATEWAY, COLUMN_GATEWAY_TYPE);
                }
            }

            //Add Access Point column
            final String APKPITABLENAME = "wifi_access_points_kpipart";
            final String COLUMN_WORSTINTMARGIN = "wifi_worst_interferer_margin";
            final String COLUMN_WORSTINTMARGIN_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, APKPITABLENAME, COLUMN_WORSTINTMARGIN, COLUMN_WORSTINTMARGIN_TYPE);

            final String COLUMN_NR_WIFI_APS_24GHZ = "wifi_aps_24ghz";
            final String COLUMN_NR_WIFI_APS_24GHZ_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, APKPITABLENAME, COLUMN_NR_WIFI_APS_24GHZ, COLUMN_NR_WIFI_APS_24GHZ_TYPE);

            final String COLUMN_NR_WIFI_APS_5GHZ = "wifi_aps_5ghz";
            final String COLUMN_NR_WIFI_APS_5GHZ_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, APKPITABLENAME, COLUMN_NR_WIFI_APS_5GHZ, COLUMN_NR_WIFI_APS_5GHZ_TYPE);

            final String COLUMN_NR_WIFI_APS_SINR_MARGIN = "wifi_sinr_interfering_aps";
            final String COLUMN_NR_WIFI_APS_SINR_MARGIN_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, APKPITABLENAME, COLUMN_NR_WIFI_APS_SINR_MARGIN, COLUMN_NR_WIFI_APS_SINR_MARGIN_TYPE);

            final String COLUMN_NR_WIFI_APS_RSSI_MARGIN = "wifi_rssi_interfering_aps";
            final String COLUMN_NR_WIFI_APS_RSSI_MARGIN_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, APKPITABLENAME, COLUMN_NR_WIFI_APS_RSSI_MARGIN, COLUMN_NR_WIFI_APS_RSSI_MARGIN_TYPE);

            final String COLUMN_NR_REPEATERS = "wifi_repeaters";
            final String COLUMN_NR_REPEATERS_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, APKPITABLENAME, COLUMN_NR_REPEATERS, COLUMN_NR_REPEATERS_TYPE);

            final String COLUMN_NR_REPEATERS_24GHZ = "wifi_24ghz_repeaters";
            final String COLUMN_NR_REPEATERS_24GHZ_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, APKPITABLENAME, COLUMN_NR_REPEATERS_24GHZ, COLUMN_NR_REPEATERS_24GHZ_TYPE);

            final String COLUMN_NR_REPEATERS_5GHZ = "wifi_5ghz_repeaters";
            final String COLUMN_NR_REPEATERS_5GHZ_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, APKPITABLENAME, COLUMN_NR_REPEATERS_5GHZ, COLUMN_NR_REPEATERS_5GHZ_TYPE);

            final String COLUMN_NR_BEST_REPEATER_MARGIN = "wifi_best_repeater_margin";
            final String COLUMN_NR_BEST_REPEATER_MARGIN_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, APKPITABLENAME, COLUMN_NR_BEST_REPEATER_MARGIN, COLUMN_NR_BEST_REPEATER_MARGIN_TYPE);

            //Add band to wifi
            final String WIFI_KPI_TABLE_NAME = "wifi_kpipart";
            final String COLUMN_BAND = "wifi_band";
            final String COLUMN_BAND_TYPE = " INTEGER ";
            // This band column goes into wifi_kpipart, not into the access points table used just
            // above.
            addColumnIfMissing(pDatabase, WIFI_KPI_TABLE_NAME, COLUMN_BAND, COLUMN_BAND_TYPE);


        }
    }

    /**
     * Runs below 322 and adds one integer column to ping_kpi; it is the highest threshold in the
     * chain.
     */
    public final void migrateTo9308(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 322) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_3_0_8");

            //Add IP address part to ping
            final String PING_KPI_TABLE_NAME = "ping_kpi";
            final String COLUMN_IP_BUCKET_PORT = "ping_ip_address_kpipart";
            final String COLUMN_IP_BUCKET_PORT_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, PING_KPI_TABLE_NAME, COLUMN_IP_BUCKET_PORT, COLUMN_IP_BUCKET_PORT_TYPE);

        }
    }


    /**
     * Opens the raw config resource and parses it with ORMLite's DatabaseTableConfigLoader. Any
     * exception during parsing gives back an empty list instead of failing the constructor. The
     * stream is closed in finally on both paths.
     */
    public final List<DatabaseTableConfig<?>> loadTableConfigs(Context pContext) {
        // The stream is opened before the try, so an exception from openRawConfigStream is not
        // caught here and reaches the constructor.
        InputStream lInputStream = openRawConfigStream(pContext, pContext.getResources().getIdentifier("ormlite_config_kpis", "raw", pContext.getPackageName()));
        try {
            // parses the generated configuration file to load the table configs
            return DatabaseTableConfigLoader.loadDatabaseConfigFromReader(new BufferedReader(new InputStreamReader(lInputStream), 4096));
        } catch (Exception pE) {
            // An empty list turns table-wide work such as onCreate and clearAll into no-ops, and
            // findTableConfig then returns null for every class.
            return new ArrayList<DatabaseTableConfig<?>>();
        } finally {
            try {
                // A failure to close is ignored, so it cannot replace the parsed result or the
                // empty fallback.
                lInputStream.close();
            } catch (IOException pE) {
                // ignore
            }
        }
    }

    /**
     * Opens a raw resource by id and turns a null stream into an IllegalStateException that names
     * the id.
     */
    public final InputStream openRawConfigStream(Context pContext, int pRawId) {
        InputStream lStream = pContext.getResources().openRawResource(pRawId);
        if (lStream == null) {
            throw new IllegalStateException("Could not find object config file with id " + pRawId);
        }
        return lStream;
    }

    /**
     * Linear search of tableConfigs comparing data classes with equals. A subclass does not match
     * its parent's config, and the first matching entry in file order wins. Returns null when no
     * config names the class.
     */
    public final DatabaseTableConfig<?> findTableConfig(Class<?> pClass) {
        for (DatabaseTableConfig<?> r : tableConfigs) {
            if (r.getDataClass().equals(pClass)) {
                return r;
            }
        }
        return null;
    }

    /**
     * On upgrades from below 17, it drops and rebuilds every configured table, which discards all
     * stored rows. Otherwise it creates any missing tables and then runs each step in the order
     * listed. A step's own comparison against oldVersion decides whether it acts. Example: from
     * 300 only migrateTo9300, migrateTo9302, migrateTo9308 and updateTablesAddColumns change
     * anything, because migrateTo9160Radio needs a version below 300.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogHelper.info(EQDBTAG, "Upgrade tables");
        if (oldVersion < 17) {
            //Too old to migrate: drop and recreate every table
            for (DatabaseTableConfig<?> r : tableConfigs) {
                try {
                    // The true flag tells ORMLite to ignore errors, so a table that was never
                    // created does not stop the rebuild. Other exceptions are logged and the loop
                    // moves on to createTable.
                    TableUtils.dropTable(connectionSource, r.getDataClass(), true);
                } catch (Exception pE) {
                    LogHelper.error(EQDBTAG, pE.getMessage());
                }
                try {
                    // Unlike drop, a failed create is fatal: it is rethrown so the database is not
                    // left with a missing table.
                    TableUtils.createTable(connectionSource, r.getDataClass());
                } catch (SQLException pE) {
                    LogHelper.error(EQDBTAG, pE.getMessage());
                    throw new RuntimeException("Failed on DB upgrade", pE);
                }
            }
        } else {
            try {
                // Runs first so that tables new in this schema exist, with all their current
                // columns, before the guarded ALTER steps check them.
                createTablesIfNotExist();
                // The first three steps test for an exact version, so from 17 only migrateFrom17
                // runs among them. migrateOldTo21 then also runs because 17 is 20 or below.
                migrateFrom17(database, oldVersion);
                migrateFrom18(database, oldVersion);
                migrateFrom19(database, oldVersion);
                migrateOldTo21(database, oldVersion);
                migrateFromV22(oldVersion);
                // Steps run in listed order, not in order of threshold: migrateTo9010 (below 250)
                // runs after migrateTo90017 (below 242), and migrateTo9100 (below 260) runs before
                // addKpiBaseGroupIdColumns (below 261).
                migrateTo9000(database, oldVersion);
                migrateTo90012(database, oldVersion);
                migrateTo90017(database, oldVersion);
                migrateTo9010(database, oldVersion);
                migrateTo9100(database, oldVersion);
                addKpiBaseGroupIdColumns(database, oldVersion);
                migrateTo9110(database, oldVersion);
                migrateTo9120(database, oldVersion);
                migrateTo9123(database, oldVersion);
                migrateTo9160(database, oldVersion);
                migrateTo9160Radio(database,oldVersion);
                migrateTo9300(database, oldVersion);
                migrateTo9302(database,oldVersion);
                migrateTo9308(database,oldVersion);
                // Always last and never gated by version, so its column checks run on every
                // upgrade whatever the old version.
                updateTablesAddColumns(database, oldVersion);

            } catch (Exception pE) {
                // Any exception from any step stops the chain, is logged and is rethrown wrapped,
                // so steps after the failing one do not run.
                LogHelper.error(EQDBTAG, "" + pE);
                throw new RuntimeException("Failed on DB upgrade", pE);
            }
        }
    }

    /**
     * Acts only when the old version is exactly 18, adding http_type to http_kpipart without an
     * existence check.
     */
    public final void migrateFrom18(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion == 18) {
            //do migration when it's v18
            LogHelper.debug(EQDBTAG, "migrateDatabase18to19");
            addColumn(pDatabase, "http_kpipart", "http_type", " INTEGER ");
        }
    }

    /**
     * Acts only for exactly 19 and adds the same http_type column as migrateFrom18. Since only one
     * of the two can match a given version, the column is added once.
     */
    public final void migrateFrom19(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion == 19) {
            //do migration when it's v19
            LogHelper.debug(EQDBTAG, "migrateDatabase19to20");
            addColumn(pDatabase, "http_kpipart", "http_type", " INTEGER ");
        }
    }

    /**
     * Acts only for exactly 17. It adds kpibase_event_id to each listed KPI table and a
     * video_ad_played column with default '0', then backfills the event ids of tbm_kpi from its
     * linked part rows. None of these adds checks whether the column exists.
     */
    public final void migrateFrom17(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion == 17) {
            //do migration when it's v17
            LogHelper.debug(EQDBTAG, "migrateDatabaseFrom17to18");
            addColumn(pDatabase, "application_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "boot_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "comlink_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "connection_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "coverage_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "data_app_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "data_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "eqapplicationvolumekpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "eqkpibase", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "eqkpibasefull", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "ftp_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "http_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "isho_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "mail_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "mms_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "netstat_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "ping_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "sms_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "tbm_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "timebasedquest_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "ticket_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "video_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "voice_kpi", "kpibase_event_id", " INTEGER ");
            addColumn(pDatabase, "web_kpi", "kpibase_event_id", " INTEGER ");
            // Existing video part rows get '0' through the column default.
            addColumnWithDefault(pDatabase, "video_kpipart", "video_ad_played", " BOOLEAN ", "0");
            // Must run after the column is added to tbm_kpi just above. For each tbm_kpi row, the
            // correlated subquery takes tbm_event from the tbm_kpipart row whose tbm_part_id
            // equals that row's tbm_kpipart. A row with no matching part gets NULL.
            pDatabase.execSQL("UPDATE tbm_kpi SET kpibase_event_id = (SELECT tbm_event FROM tbm_kpipart WHERE tbm_part_id = tbm_kpi.tbm_kpipart)");
        }
    }

    /**
     * Acts for any old version of 20 or below. It adds kpibase_timezone_id to each listed KPI
     * table, using the device's current default time zone id as the column default.
     */
    public final void migrateOldTo21(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion <= 20) {
            //do migration when it's v20 or older
            LogHelper.debug(EQDBTAG, "migrateDatabaseOldto21");
            // Read once before the loop of adds, so every table gets the same zone id. Rows stored
            // before the upgrade take the zone that was current at upgrade time, not the zone in
            // force when they were recorded.
            String lTimeZoneId = TimeZone.getDefault().getID();
            addColumnWithDefault(pDatabase, "application_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "boot_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "comlink_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "connection_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "coverage_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "data_app_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "data_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "eqapplicationvolumekpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "eqkpibase", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "eqkpibasefull", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "ftp_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "http_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "isho_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "mail_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "mms_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "netstat_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "ping_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "sms_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "tbm_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "timebasedquest_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "ticket_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "video_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "voice_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
            addColumnWithDefault(pDatabase, "web_kpi", "kpibase_timezone_id", " VARCHAR ", lTimeZoneId);
        }
    }

    /**
     * Runs below 240. It adds four video part columns, one of them a BLOB, a radio reference
     * column on netstat_kpipart and one integer column on voice_kpipart.
     */
    public final void migrateTo9000(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 240) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9.0.0.0");

            // add column in video table for the quality of the video at the start/end of the video
            final String TABLE_VIDEO_KPI = "video_kpipart";
            final String COLUMN_QUALITY_START = "video_quality_start";
            final String COLUMN_QUALITY_START_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_VIDEO_KPI, COLUMN_QUALITY_START, COLUMN_QUALITY_START_TYPE);
            final String COLUMN_QUALITY_END = "video_quality_end";
            final String COLUMN_QUALITY_END_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_VIDEO_KPI, COLUMN_QUALITY_END, COLUMN_QUALITY_END_TYPE);

            // add column in video table for the number of time the quality of the video has changed during playback
            final String COLUMN_QUALITY_CHANGE_NUMBER = "video_quality_change_number";
            final String COLUMN_QUALITY_CHANGE_NUMBER_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_VIDEO_KPI, COLUMN_QUALITY_CHANGE_NUMBER, COLUMN_QUALITY_CHANGE_NUMBER_TYPE);

            // add blob for video percentile value added
            final String COLUMN_PERCENTILE_BYTES = "video_quality_percentile";
            final String COLUMN_PERCENTILE_BYTES_TYPE = " BLOB ";
            addColumnIfMissing(pDatabase, TABLE_VIDEO_KPI, COLUMN_PERCENTILE_BYTES, COLUMN_PERCENTILE_BYTES_TYPE);

            // add column radio for netstat KPI
            final String COLUMN_NETSTAT_KPI = "netstat_kpipart";
            // Despite its name, this constant holds the table name netstat_kpipart, and it is
            // passed as the table argument below.
            final String COLUMN_RADIO_KPI = "kpibase_radio_cov";
            // The whole type string goes into the ALTER as written, so the new column carries a
            // reference to radio_kpipart(radio_part_id) with cascade on delete. No default is
            // given, so it starts as NULL.
            final String COLUMN_RADIO_KPI_TYPE = " INTEGER references radio_kpipart (radio_part_id) on delete cascade";
            addColumnIfMissing(pDatabase, COLUMN_NETSTAT_KPI, COLUMN_RADIO_KPI, COLUMN_RADIO_KPI_TYPE);

            final String VOICE_KPI_PART_TABLE_NAME = "voice_kpipart";
            // Add boolean to check if handset is detected
            final String IS_HANDSET_DETECTED_VOICE_KPI = "voice_handset_detected";
            final String IS_HANDSET_DETECTED_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, VOICE_KPI_PART_TABLE_NAME, IS_HANDSET_DETECTED_VOICE_KPI, IS_HANDSET_DETECTED_TYPE);

        }
    }

    /**
     * Runs below 261 and adds kpibase_group_id to every table whose data class is EQKpiBase or a
     * subclass. It follows the same config-driven loop as migrateTo9300 and migrateTo9302.
     */
    public final void addKpiBaseGroupIdColumns(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 261) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_1_0_4");

            // Groups TAG: add columns for every EQKpiBase tables
            // Measurement groups TAG
            final String COLUMN_KPIBASE_GROUP_ID = "kpibase_group_id";
            final String COL_KPIBASE_GROUP_ID_TYPE = " INTEGER ";

            // Uses tableConfigs from the constructor, so the set of tables comes from the current
            // config file rather than from the schema being upgraded.
            for (DatabaseTableConfig<?> r : tableConfigs) {
                if (EQKpiBase.class.isAssignableFrom(r.getDataClass())) {
                    addColumnIfMissing(pDatabase, r.getTableName(), COLUMN_KPIBASE_GROUP_ID, COL_KPIBASE_GROUP_ID_TYPE);
                }
            }
        }
    }

    /**
     * Runs below 250. It adds a type allocation code column to device_kpipart and an internet
     * service provider name column to wifi_kpipart, both as VARCHAR.
     */
    public final void migrateTo9010(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 250) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9.0.1.0");

            // Add device type allocation code for IMEI
            final String COLUMN_DEVICE_KPI_TAC = "device_type_allocation_code";
            final String TYPE_DEVICE_KPI_TAC = " VARCHAR ";
            addColumnIfMissing(pDatabase, "device_kpipart", COLUMN_DEVICE_KPI_TAC, TYPE_DEVICE_KPI_TAC);

            // Add ISP name
            final String COLUMN_WIFI_ISP = "wifi_internet_service_provider";
            final String TYPE_WIFI_ISP = " VARCHAR ";
            addColumnIfMissing(pDatabase, "wifi_kpipart", COLUMN_WIFI_ISP, TYPE_WIFI_ISP);
        }
    }

    /**
     * Runs below 241. It adds four columns to shooter_kpipart: three integer counters or ids and a
     * FLOAT for the mean opinion score.
     */
    public final void migrateTo90012(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 241) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9.0.0.12");

            // add column in shooter table for the nb of buffer underun (jitter buffer)
            final String SHOOTER_KPI_TABLE_NAME = "shooter_kpipart";
            final String COLUMN_JITTER_BUFFER_UNDERUN = "shooter_jitter_buffer_underun";
            final String COLUMN_JITTER_BUFFER_UNDERUN_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, SHOOTER_KPI_TABLE_NAME, COLUMN_JITTER_BUFFER_UNDERUN, COLUMN_JITTER_BUFFER_UNDERUN_TYPE);

            // add column in shooter table for the nb of buffer overflow (jitter buffer)
            final String SHOOTER_KPI_TABLE_NAME_2 = "shooter_kpipart";
            final String COLUMN_JITTER_BUFFER_OVERFLOW = "shooter_jitter_buffer_overflow";
            final String COLUMN_JITTER_BUFFER_OVERFLOW_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, SHOOTER_KPI_TABLE_NAME_2, COLUMN_JITTER_BUFFER_OVERFLOW, COLUMN_JITTER_BUFFER_OVERFLOW_TYPE);

            // add column in shooter table for the id of the process running on the device at the start of the recording
            final String SHOOTER_KPI_TABLE_NAME_3 = "shooter_kpipart";
            final String COLUMN_PROCESS_IDENTIFIER = "shooter_process_identifier";
            final String COLUMN_PROCESS_IDENTIFIER_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, SHOOTER_KPI_TABLE_NAME_3, COLUMN_PROCESS_IDENTIFIER, COLUMN_PROCESS_IDENTIFIER_TYPE);

            // add column in shooter table for the average mean opinion score (MoS)
            final String SHOOTER_KPI_TABLE_NAME_4 = "shooter_kpipart";
            final String COLUMN_MEAN_OPINION_SCORE = "shooter_mean_opinion_score";
            final String COLUMN_MEAN_OPINION_SCORE_TYPE = " FLOAT ";
            addColumnIfMissing(pDatabase, SHOOTER_KPI_TABLE_NAME_4, COLUMN_MEAN_OPINION_SCORE, COLUMN_MEAN_OPINION_SCORE_TYPE);
        }
    }

    /**
     * Runs below 242 and adds the telephony network column to radio_kpipart as an INTEGER.
     */
    public final void migrateTo90017(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 242) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9.0.0.17");

            // add column networktype in radio KPI
            final String TABLE_RADIO_KPI = "radio_kpipart";
            final String COLUMN_NETWORK_TYPE = "radio_telephony_network";
            final String COLUMN_NETWORK_TYPE_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, TABLE_RADIO_KPI, COLUMN_NETWORK_TYPE, COLUMN_NETWORK_TYPE_TYPE);
        }
    }

    /**
     * Runs below 260. It adds a voice identifier to isho_kpipart, a module column to
     * shooter_kpipart, and screen height, width and density to device_kpipart.
     */
    public final void migrateTo9100(SQLiteDatabase pDatabase, int pOldVersion) {
        if (pOldVersion < 260) {
            LogHelper.debug(EQDBTAG, "migrate database from " + pOldVersion + " to 9_1_0_0");

            // add voice identifier type on calls
            final String COLUMN_VOICE_ID = "voice_identifier";
            final String COLUMN_VOICE_ID_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, "isho_kpipart", COLUMN_VOICE_ID, COLUMN_VOICE_ID_TYPE);

            // Add mscore module name
            final String COLUMN_SHOOTER_MSCORE_MODULE = "shooter_mscore_module";
            final String COLUMN_SHOOTER_MSCORE_MODULE_TYPE = " INTEGER ";
            addColumnIfMissing(pDatabase, "shooter_kpipart", COLUMN_SHOOTER_MSCORE_MODULE, COLUMN_SHOOTER_MSCORE_MODULE_TYPE);

            // Add device screen width and height
            final String COLUMN_DEVICE_KPI_SCREEN_HEIGHT = "device_screen_height";
            final String TYPE_DEVICE_KPI_SCREEN_HEIGHT = " INTEGER ";
            addColumnIfMissing(pDatabase, "device_kpipart", COLUMN_DEVICE_KPI_SCREEN_HEIGHT, TYPE_DEVICE_KPI_SCREEN_HEIGHT);

            final String COLUMN_DEVICE_KPI_SCREEN_WIDTH = "device_screen_width";
            final String TYPE_DEVICE_KPI_SCREEN_WIDTH = " INTEGER ";
            addColumnIfMissing(pDatabase, "device_kpipart", COLUMN_DEVICE_KPI_SCREEN_WIDTH, TYPE_DEVICE_KPI_SCREEN_WIDTH);

            // Add screen density
            final String COLUMN_DEVICE_KPI_SCREEN_DENSITY = "device_screen_density";
            final String TYPE_DEVICE_KPI_SCREEN_DENSITY = " INTEGER ";
            addColumnIfMissing(pDatabase, "device_kpipart", COLUMN_DEVICE_KPI_SCREEN_DENSITY, TYPE_DEVICE_KPI_SCREEN_DENSITY);
        }
    }

    public final boolean columnExists(SQLiteDatabase pDatabase, String pTableName, String pColumnName) {

        Cursor lCursor = null;
        try {
            // Cursor is used to query the table schema
            // analyse PRAGMA table_info(TABLE_NAME) result
            lCursor = pDatabase.rawQuery("PRAGMA table_info(" + pTableName + ");", null);
            // The count check must come before the do-while, because the loop reads the first row
            // before it tests moveToNext, and an empty cursor has no first row.
            if (lCursor != null && lCursor.getCount() > 0) {
                lCursor.moveToFirst();
                do {
                    if (pColumnName.equalsIgnoreCase(lCursor.getString(lCursor.getColumnIndex("name")))) {
                        return true;
                    }
                } while (lCursor.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even when the early return true leaves the loop.
            if (lCursor != null) {
                lCursor.close();
            }
        }
        // Reached when no row matched, including for an empty or unknown table.
        return false;
    }
}
