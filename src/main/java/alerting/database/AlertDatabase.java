/*
 * Stores seven kinds of alert in a local SQLite database, one table per kind, and rebuilds alert
 * objects from the table rows. The constructor opens one writable connection through the nested
 * helper. The helper creates the tables on first use and rebuilds them when the schema version
 * rises. Every reader, inserter, updater and deleter works on that shared connection. An insert
 * stores the generated row id in the alert through setLastEventTime, and later updates and deletes
 * find the row by that same value. So an alert must first be inserted, or read back by a reader,
 * before it can be updated or deleted.
 */
package alerting.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import app.log.LogHelper;

import com.v3d.zalveren.external.manager.alerting.EQAlertPeriod;
import com.v3d.zalveren.internal.alerting.engine.alert.ApplicationVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.BatteryAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.MobileVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.NoCoverageAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.RoamingVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.VoiceDurationAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.WiFiVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.rule.PercentageThresholdAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.TimeThresholdAlertRule;
import com.v3d.zalveren.internal.alerting.engine.rule.VolumeThresholdAlertRule;

import java.util.ArrayList;

/**
 * Each alert kind has its own reader, inserter, updater and deleter, and the four share one column
 * mapping. A change to a column must therefore be made in the reader, the inserter, the updater,
 * the matching column list and the CREATE statement together.
 */
public final class AlertDatabase
{
    /**
     * Kept only so that finalize can close it, which also closes the connection held in database.
     */
    public final DatabaseHelper helper;
    /**
     * Opened once in the constructor and used by every query, insert, update and delete below. It
     * stops working once the helper is closed.
     */
    public final SQLiteDatabase database;
    /**
     * Read only by getApplicationVolumeAlerts, which needs the PackageManager to turn a stored
     * package name back into ApplicationInfo.
     */
    public final Context context;
    
    /**
     * Opening the writable database may create the file and run DatabaseHelper.onCreate, or run
     * onUpgrade when the stored version is older. That disk work happens on the thread that builds
     * this object. An open failure is thrown from here, so no half-built instance is left behind.
     */
    public AlertDatabase(final Context context) {
        this.helper = new DatabaseHelper(context);
        // The helper must exist before this call, because getWritableDatabase is what opens the
        // connection shared by all other methods.
        this.database = this.helper.getWritableDatabase();
        this.context = context;
    }
    
    /**
     * Called only from the readers' IllegalStateException handlers. It writes two warnings under
     * the same tag: one naming the table and one with the exception message.
     */
    public final void logTableError(final String tableName, final Exception ex) {
        LogHelper.warn("ALERTING_DATABASE", tableName + " is invalid table");
        LogHelper.warn("ALERTING_DATABASE", ex.getMessage());
    }
    
    /**
     * Finds the row by the id held in getLastEventTime. It returns true only when exactly one row
     * is removed, so an alert that was never inserted, or was already deleted, gives false. The id
     * is an AUTOINCREMENT primary key, so at most one row can match. A freed id is also never
     * handed to a later row, so a stale alert cannot delete a newer one.
     */
    public boolean deleteApplicationVolumeAlert(final ApplicationVolumeAlert applicationVolumeAlert) {
        // The id is passed as a bound argument, so a value of 12 becomes the selection "id ==
        // '12'". SQLite's integer affinity on id still matches row 12.
        return this.database.delete("application_volume_alert", "id == ?", new String[] { String.valueOf(applicationVolumeAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Same lookup as the other deleters, on battery_alert. It returns false when no row has the
     * alert's id.
     */
    public boolean deleteBatteryAlert(final BatteryAlert batteryAlert) {
        return this.database.delete("battery_alert", "id == ?", new String[] { String.valueOf(batteryAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Deletes from cellular_volume_alert by the id that insertCellularVolumeAlert or
     * getCellularVolumeAlerts put into the alert.
     */
    public boolean deleteCellularVolumeAlert(final MobileVolumeAlert mobileVolumeAlert) {
        return this.database.delete("cellular_volume_alert", "id == ?", new String[] { String.valueOf(mobileVolumeAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Deletes from no_coverage_alert. The result is true only for a single removed row.
     */
    public boolean deleteNoCoverageAlert(final NoCoverageAlert noCoverageAlert) {
        return this.database.delete("no_coverage_alert", "id == ?", new String[] { String.valueOf(noCoverageAlert.getLastEventTime()) }) == 1;
    }
    
    // Closes the database helper when this object is collected
    @Override
    public void finalize() throws Throwable {
        // Closing the helper also closes the database field's connection. Any later call on this
        // object would then fail. This runs only when the garbage collector finalizes the object,
        // at no fixed time.
        this.helper.close();
        super.finalize();
    }
    
    /**
     * Deletes from outgoing_call_duration_alert, matching on getLastEventTime.
     */
    public boolean deleteOutgoingCallAlert(final VoiceDurationAlert voiceDurationAlert) {
        return this.database.delete("outgoing_call_duration_alert", "id == ?", new String[] { String.valueOf(voiceDurationAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Deletes from roaming_volume_alert. It returns false when the id is absent.
     */
    public boolean deleteRoamingVolumeAlert(final RoamingVolumeAlert roamingVolumeAlert) {
        return this.database.delete("roaming_volume_alert", "id == ?", new String[] { String.valueOf(roamingVolumeAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Deletes from wireless_volume_alert by the stored row id.
     */
    public boolean deleteWirelessVolumeAlert(final WiFiVolumeAlert wiFiVolumeAlert) {
        return this.database.delete("wireless_volume_alert", "id == ?", new String[] { String.valueOf(wiFiVolumeAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Reads every row of application_volume_alert into a new alert, column by column by name. It
     * also resolves the stored package name through the PackageManager. If a read throws
     * IllegalStateException, the table is logged as invalid and the alerts built so far are still
     * returned. An empty table gives an empty list, never null.
     */
    public ArrayList<ApplicationVolumeAlert> getApplicationVolumeAlerts() {
        // The capacity of 4 is only an initial size; the list grows as rows are added.
        final ArrayList<ApplicationVolumeAlert> list = new ArrayList<ApplicationVolumeAlert>(4);
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("application_volume_alert");
        Cursor cursor = null;
        try {
            // No selection, grouping or ordering is given, so every row is returned in whatever
            // order SQLite yields. The projection comes from ApplicationVolumeAlertColumns and
            // must contain every column read in the loop.
            cursor = sqLiteQueryBuilder.query(this.database, ApplicationVolumeAlertColumns.columns, (String)null, (String[])null, (String)null, (String)null, (String)null);
            // moveToNext starts before the first row, so an empty result skips the loop and the
            // list stays empty.
            while (cursor.moveToNext()) {
                final ApplicationVolumeAlert alert = new ApplicationVolumeAlert();
                // The row id goes into setLastEventTime. The update and delete methods use it
                // later to find this row again.
                alert.setLastEventTime(cursor.getLong(cursor.getColumnIndex("id")));
                alert.setLabel(cursor.getString(cursor.getColumnIndex("name")));
                // creation_date is restored through setWindowDuration and last_triggered_date
                // through setDelay. The inserter and updater write the same pairs in reverse, so
                // the values round-trip unchanged.
                alert.setWindowDuration(cursor.getLong(cursor.getColumnIndex("creation_date")));
                alert.setDelay(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
                // Booleans are written from Boolean values, which ContentValues stores as 1 or 0.
                // Only a stored 1 reads back as true.
                alert.setActive(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
                // can_show is filled from isFilterSatisfied() on write and restored here through
                // setEnabled.
                alert.setEnabled(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);
                // The cast relies on a new ApplicationVolumeAlert carrying a
                // VolumeThresholdAlertRule as its condition. A different rule type throws
                // ClassCastException, which the handler below does not catch.
                final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)alert.getCondition();
                volumeThresholdAlertRule.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
                // rule_unit is held as the rule's sample count.
                volumeThresholdAlertRule.setSampleCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));
                // rule_period holds an enum ordinal. A stored 2 becomes EQAlertPeriod.values()[2],
                // so reordering the enum constants changes the meaning of rows already saved. An
                // index outside the enum throws ArrayIndexOutOfBoundsException, which is not
                // caught here.
                alert.getRange().setValue(EQAlertPeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);
                // Read before the lookup so that the fallback below can reuse it.
                final String packageName = cursor.getString(cursor.getColumnIndex("application_package"));
                try {
                    // The lookup fails with NameNotFoundException when the stored package is not
                    // installed.
                    alert.getTarget().setValue(this.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA));
                }
                catch (PackageManager.NameNotFoundException ex) {
                    LogHelper.warn("ALERTING_DATABASE", ex.getMessage());
                    // The application is not installed: keep a placeholder entry for its package
                    final ApplicationInfo info = new ApplicationInfo();
                    // Both name and packageName carry the stored package.
                    // updateApplicationVolumeAlert writes getTarget().getValue().packageName back,
                    // so the same package is kept even while the app is missing.
                    info.name = packageName;
                    info.packageName = packageName;
                    alert.getTarget().setValue(info);
                }
                // The SIM slot number is restored as an integer scope value.
                alert.getScope().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
                // use_historical_data maps to the subscription flag, read as 1 for true.
                alert.getSubscription().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
                // show_notification maps to the filter flag, read as 1 for true.
                alert.getFilter().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
                list.add(alert);
            }
            // The cursor is closed here on the normal path and again in the finally block.
            cursor.close();
        }
        catch (IllegalStateException ex) {
            // Alerts added before the failing row stay in the list, so callers can receive a
            // partial result without any sign other than the log.
            this.logTableError("application_volume_alert", ex);
        }
        finally {
            // The cursor is null only when the query itself threw before returning.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Battery rows have no rule_unit, rule_period or sim_slot_number. Those parts of a new
     * BatteryAlert keep whatever the alert sets up itself. A read failure is logged and the alerts
     * read so far are returned.
     */
    public ArrayList<BatteryAlert> getBatteryAlerts() {
        final ArrayList<BatteryAlert> list = new ArrayList<BatteryAlert>(4);
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("battery_alert");
        Cursor cursor = null;
        try {
            // The projection is BatteryAlertColumns, which omits the columns this table lacks.
            cursor = sqLiteQueryBuilder.query(this.database, BatteryAlertColumns.columns, (String)null, (String[])null, (String)null, (String)null, (String)null);
            while (cursor.moveToNext()) {
                final BatteryAlert alert = new BatteryAlert();
                // The row id becomes the key used by updateBatteryAlert and deleteBatteryAlert.
                alert.setLastEventTime(cursor.getLong(cursor.getColumnIndex("id")));
                alert.setLabel(cursor.getString(cursor.getColumnIndex("name")));
                alert.setWindowDuration(cursor.getLong(cursor.getColumnIndex("creation_date")));
                alert.setDelay(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
                alert.setActive(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
                // The stored can_show flag goes to setEnabled, as in every reader.
                alert.setEnabled(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);
                ((PercentageThresholdAlertRule)alert.getCondition()).setValue(cursor.getDouble(cursor.getColumnIndex("rule_value")));
                // Only the subscription and filter flags are restored for battery alerts; no scope
                // or range is read.
                alert.getSubscription().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
                alert.getFilter().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
                list.add(alert);
            }
            cursor.close();
        }
        catch (IllegalStateException ex) {
            // The list returned after this keeps every battery alert built before the failing
            // read.
            this.logTableError("battery_alert", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Reads cellular_volume_alert with the same mapping as the application reader, minus the
     * package. It also restores the SIM slot scope. It returns an empty list for an empty table.
     */
    public ArrayList<MobileVolumeAlert> getCellularVolumeAlerts() {
        final ArrayList<MobileVolumeAlert> list = new ArrayList<MobileVolumeAlert>(4);
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("cellular_volume_alert");
        Cursor cursor = null;
        try {
            // The projection lists sim_slot_number last, but order does not matter because each
            // value is found by name.
            cursor = sqLiteQueryBuilder.query(this.database, CellularVolumeAlertColumns.columns, (String)null, (String[])null, (String)null, (String)null, (String)null);
            while (cursor.moveToNext()) {
                final MobileVolumeAlert alert = new MobileVolumeAlert();
                // Stored row id, used later by updateCellularVolumeAlert and
                // deleteCellularVolumeAlert.
                alert.setLastEventTime(cursor.getLong(cursor.getColumnIndex("id")));
                alert.setLabel(cursor.getString(cursor.getColumnIndex("name")));
                alert.setWindowDuration(cursor.getLong(cursor.getColumnIndex("creation_date")));
                alert.setDelay(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
                alert.setActive(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
                alert.setEnabled(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);
                // The cast assumes a new MobileVolumeAlert holds a VolumeThresholdAlertRule.
                final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)alert.getCondition();
                volumeThresholdAlertRule.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
                volumeThresholdAlertRule.setSampleCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));
                // The period ordinal is indexed straight into EQAlertPeriod.values(), with the
                // same range rule as the application reader.
                alert.getRange().setValue(EQAlertPeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);
                alert.getScope().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
                alert.getSubscription().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
                alert.getFilter().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
                list.add(alert);
            }
            cursor.close();
        }
        catch (IllegalStateException ex) {
            // Logged with the table name; rows read before the failure are kept.
            this.logTableError("cellular_volume_alert", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * No-coverage rows store neither rule_period nor use_historical_data. Range and subscription
     * are therefore not set here and keep the values a new NoCoverageAlert starts with.
     */
    public ArrayList<NoCoverageAlert> getNoCoverageAlerts() {
        final ArrayList<NoCoverageAlert> list = new ArrayList<NoCoverageAlert>(4);
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("no_coverage_alert");
        Cursor cursor = null;
        try {
            // NoCoverageAlertColumns omits rule_period and use_historical_data, matching the table
            // layout.
            cursor = sqLiteQueryBuilder.query(this.database, NoCoverageAlertColumns.columns, (String)null, (String[])null, (String)null, (String)null, (String)null);
            while (cursor.moveToNext()) {
                final NoCoverageAlert alert = new NoCoverageAlert();
                // Row id kept for the later update or delete of this alert.
                alert.setLastEventTime(cursor.getLong(cursor.getColumnIndex("id")));
                alert.setLabel(cursor.getString(cursor.getColumnIndex("name")));
                alert.setWindowDuration(cursor.getLong(cursor.getColumnIndex("creation_date")));
                alert.setDelay(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
                alert.setActive(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
                alert.setEnabled(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);
                // The condition is treated as a TimeThresholdAlertRule, with value and sample
                // count taken from rule_value and rule_unit.
                final TimeThresholdAlertRule timeThresholdAlertRule = (TimeThresholdAlertRule)alert.getCondition();
                timeThresholdAlertRule.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
                timeThresholdAlertRule.setSampleCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));
                // The scope is restored from the SIM slot, and only the filter flag follows.
                alert.getScope().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
                alert.getFilter().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
                list.add(alert);
            }
            cursor.close();
        }
        catch (IllegalStateException ex) {
            // On failure the table is logged and the partial list is returned.
            this.logTableError("no_coverage_alert", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Reads outgoing_call_duration_alert into VoiceDurationAlert objects. These use a time
     * threshold rule but, unlike no-coverage alerts, also restore the period and subscription
     * flag.
     */
    public ArrayList<VoiceDurationAlert> getOutgoingCallAlerts() {
        final ArrayList<VoiceDurationAlert> list = new ArrayList<VoiceDurationAlert>(4);
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("outgoing_call_duration_alert");
        Cursor cursor = null;
        try {
            // Projection from OutgoingCallAlertColumns; each value is looked up by name.
            cursor = sqLiteQueryBuilder.query(this.database, OutgoingCallAlertColumns.columns, (String)null, (String[])null, (String)null, (String)null, (String)null);
            while (cursor.moveToNext()) {
                final VoiceDurationAlert alert = new VoiceDurationAlert();
                // The row id is saved so updateOutgoingCallAlert and deleteOutgoingCallAlert can
                // target this row.
                alert.setLastEventTime(cursor.getLong(cursor.getColumnIndex("id")));
                alert.setLabel(cursor.getString(cursor.getColumnIndex("name")));
                alert.setWindowDuration(cursor.getLong(cursor.getColumnIndex("creation_date")));
                alert.setDelay(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
                alert.setActive(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
                alert.setEnabled(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);
                // The cast assumes a new VoiceDurationAlert carries a TimeThresholdAlertRule.
                final TimeThresholdAlertRule timeThresholdAlertRule = (TimeThresholdAlertRule)alert.getCondition();
                timeThresholdAlertRule.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
                timeThresholdAlertRule.setSampleCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));
                // The period ordinal indexes EQAlertPeriod.values() directly.
                alert.getRange().setValue(EQAlertPeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);
                alert.getScope().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
                alert.getSubscription().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
                alert.getFilter().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
                list.add(alert);
            }
            cursor.close();
        }
        catch (IllegalStateException ex) {
            // Logged as an invalid table; alerts read so far are returned.
            this.logTableError("outgoing_call_duration_alert", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Reads roaming_volume_alert with the same column mapping as the cellular reader.
     */
    public ArrayList<RoamingVolumeAlert> getRoamingVolumeAlerts() {
        final ArrayList<RoamingVolumeAlert> list = new ArrayList<RoamingVolumeAlert>(4);
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("roaming_volume_alert");
        Cursor cursor = null;
        try {
            // Projection from RoamingVolumeAlertColumns.
            cursor = sqLiteQueryBuilder.query(this.database, RoamingVolumeAlertColumns.columns, (String)null, (String[])null, (String)null, (String)null, (String)null);
            while (cursor.moveToNext()) {
                final RoamingVolumeAlert alert = new RoamingVolumeAlert();
                // The row id is stored for the matching update and delete.
                alert.setLastEventTime(cursor.getLong(cursor.getColumnIndex("id")));
                alert.setLabel(cursor.getString(cursor.getColumnIndex("name")));
                alert.setWindowDuration(cursor.getLong(cursor.getColumnIndex("creation_date")));
                alert.setDelay(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
                alert.setActive(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
                alert.setEnabled(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);
                // The cast assumes a new RoamingVolumeAlert holds a VolumeThresholdAlertRule.
                final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)alert.getCondition();
                volumeThresholdAlertRule.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
                volumeThresholdAlertRule.setSampleCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));
                // The period is stored as an ordinal and mapped back through
                // EQAlertPeriod.values().
                alert.getRange().setValue(EQAlertPeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);
                alert.getScope().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
                alert.getSubscription().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
                alert.getFilter().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
                list.add(alert);
            }
            cursor.close();
        }
        catch (IllegalStateException ex) {
            // Rows read before the failure remain in the returned list.
            this.logTableError("roaming_volume_alert", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Wireless rows have no SIM slot column. As in the other readers, the cursor is released in
     * the finally block even when reading fails.
     */
    public ArrayList<WiFiVolumeAlert> getWirelessVolumeAlerts() {
        final ArrayList<WiFiVolumeAlert> list = new ArrayList<WiFiVolumeAlert>(4);
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("wireless_volume_alert");
        Cursor cursor = null;
        try {
            // WirelessVolumeAlertColumns has no sim_slot_number, so the alert's scope is never set
            // from the table.
            cursor = sqLiteQueryBuilder.query(this.database, WirelessVolumeAlertColumns.columns, (String)null, (String[])null, (String)null, (String)null, (String)null);
            while (cursor.moveToNext()) {
                final WiFiVolumeAlert alert = new WiFiVolumeAlert();
                // The row id is kept for updateWirelessVolumeAlert and deleteWirelessVolumeAlert.
                alert.setLastEventTime(cursor.getLong(cursor.getColumnIndex("id")));
                alert.setLabel(cursor.getString(cursor.getColumnIndex("name")));
                alert.setWindowDuration(cursor.getLong(cursor.getColumnIndex("creation_date")));
                alert.setDelay(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
                alert.setActive(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
                alert.setEnabled(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);
                // The cast assumes a new WiFiVolumeAlert carries a VolumeThresholdAlertRule.
                final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)alert.getCondition();
                volumeThresholdAlertRule.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
                volumeThresholdAlertRule.setSampleCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));
                // Ordinal lookup into EQAlertPeriod, as in the other volume readers.
                alert.getRange().setValue(EQAlertPeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);
                alert.getSubscription().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
                alert.getFilter().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
                list.add(alert);
            }
            cursor.close();
        }
        catch (IllegalStateException ex) {
            this.logTableError("wireless_volume_alert", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Writes every column except id, so SQLite assigns the next AUTOINCREMENT id.
     * SQLiteDatabase.insert returns -1 when the row cannot be written; the method then returns
     * false and leaves the alert unchanged. On success the new id is stored in the alert. For
     * example, the first insert into an empty table returns 1 and calls setLastEventTime(1).
     */
    public boolean insertApplicationVolumeAlert(final ApplicationVolumeAlert applicationVolumeAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", applicationVolumeAlert.getLabel());
        contentValues.put("creation_date", applicationVolumeAlert.getWindowDuration());
        contentValues.put("last_triggered_date", applicationVolumeAlert.getDelay());
        // Boolean values become 1 or 0 in the row, which the reader checks with == 1.
        contentValues.put("is_enabled", applicationVolumeAlert.isActive());
        contentValues.put("can_show", applicationVolumeAlert.isFilterSatisfied());
        final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)applicationVolumeAlert.getCondition();
        contentValues.put("rule_value", volumeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", volumeThresholdAlertRule.getSampleCount());
        // Stores the enum's position rather than its name, so the reader can index values() with
        // it.
        contentValues.put("rule_period", applicationVolumeAlert.getRange().getValue().ordinal());
        // Only the package name of the target ApplicationInfo is stored. The reader rebuilds the
        // rest through the PackageManager.
        contentValues.put("application_package", applicationVolumeAlert.getTarget().getValue().packageName);
        contentValues.put("use_historical_data", applicationVolumeAlert.getSubscription().getValue());
        contentValues.put("sim_slot_number", applicationVolumeAlert.getScope().getValue());
        contentValues.put("show_notification", applicationVolumeAlert.getFilter().getValue());
        // The null second argument is the column-hack; ContentValues here always holds columns, so
        // the row is never empty.
        final long rowId = this.database.insert("application_volume_alert", null, contentValues);
        if (rowId != -1L) {
            // The returned row id equals the id column, because an INTEGER PRIMARY KEY is SQLite's
            // rowid.
            applicationVolumeAlert.setLastEventTime(rowId);
            return true;
        }
        return false;
    }
    
    /**
     * Writes only the columns the battery table has, then copies the new row id into the alert on
     * success. It returns false when insert reports -1.
     */
    public boolean insertBatteryAlert(final BatteryAlert batteryAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", batteryAlert.getLabel());
        contentValues.put("creation_date", batteryAlert.getWindowDuration());
        contentValues.put("last_triggered_date", batteryAlert.getDelay());
        contentValues.put("is_enabled", batteryAlert.isActive());
        contentValues.put("can_show", batteryAlert.isFilterSatisfied());
        // The percentage rule's value fills rule_value; the reader takes it back with getDouble,
        // so a stored 20 returns as 20.0.
        contentValues.put("rule_value", ((PercentageThresholdAlertRule)batteryAlert.getCondition()).getValue());
        contentValues.put("use_historical_data", batteryAlert.getSubscription().getValue());
        contentValues.put("show_notification", batteryAlert.getFilter().getValue());
        // A -1 result means SQLite rejected the row, and the alert keeps its old id value.
        final long rowId = this.database.insert("battery_alert", null, contentValues);
        if (rowId != -1L) {
            batteryAlert.setLastEventTime(rowId);
            return true;
        }
        return false;
    }
    
    /**
     * Same layout as the roaming and outgoing-call inserters. The new id is copied into the alert
     * only when the insert succeeds.
     */
    public boolean insertCellularVolumeAlert(final MobileVolumeAlert mobileVolumeAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", mobileVolumeAlert.getLabel());
        contentValues.put("creation_date", mobileVolumeAlert.getWindowDuration());
        contentValues.put("last_triggered_date", mobileVolumeAlert.getDelay());
        contentValues.put("is_enabled", mobileVolumeAlert.isActive());
        contentValues.put("can_show", mobileVolumeAlert.isFilterSatisfied());
        final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)mobileVolumeAlert.getCondition();
        contentValues.put("rule_value", volumeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", volumeThresholdAlertRule.getSampleCount());
        // Period stored as an ordinal, matching the cellular reader.
        contentValues.put("rule_period", mobileVolumeAlert.getRange().getValue().ordinal());
        contentValues.put("use_historical_data", mobileVolumeAlert.getSubscription().getValue());
        contentValues.put("sim_slot_number", mobileVolumeAlert.getScope().getValue());
        contentValues.put("show_notification", mobileVolumeAlert.getFilter().getValue());
        // On -1 the method returns false without touching the alert.
        final long rowId = this.database.insert("cellular_volume_alert", null, contentValues);
        if (rowId != -1L) {
            mobileVolumeAlert.setLastEventTime(rowId);
            return true;
        }
        return false;
    }
    
    /**
     * No rule_period or use_historical_data is written, matching the no_coverage_alert table. The
     * row id becomes the alert's key on success.
     */
    public boolean insertNoCoverageAlert(final NoCoverageAlert noCoverageAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", noCoverageAlert.getLabel());
        contentValues.put("creation_date", noCoverageAlert.getWindowDuration());
        contentValues.put("last_triggered_date", noCoverageAlert.getDelay());
        contentValues.put("is_enabled", noCoverageAlert.isActive());
        contentValues.put("can_show", noCoverageAlert.isFilterSatisfied());
        final TimeThresholdAlertRule timeThresholdAlertRule = (TimeThresholdAlertRule)noCoverageAlert.getCondition();
        contentValues.put("rule_value", timeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", timeThresholdAlertRule.getSampleCount());
        // Putting show_notification before sim_slot_number has no effect, since ContentValues is
        // keyed by column name.
        contentValues.put("show_notification", noCoverageAlert.getFilter().getValue());
        contentValues.put("sim_slot_number", noCoverageAlert.getScope().getValue());
        // Returns -1 on failure, which leaves the alert without a new id.
        final long rowId = this.database.insert("no_coverage_alert", null, contentValues);
        if (rowId != -1L) {
            noCoverageAlert.setLastEventTime(rowId);
            return true;
        }
        return false;
    }
    
    /**
     * Writes a VoiceDurationAlert with its time threshold rule, period and flags. The generated id
     * is stored in the alert on success.
     */
    public boolean insertOutgoingCallAlert(final VoiceDurationAlert voiceDurationAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", voiceDurationAlert.getLabel());
        contentValues.put("creation_date", voiceDurationAlert.getWindowDuration());
        contentValues.put("last_triggered_date", voiceDurationAlert.getDelay());
        contentValues.put("is_enabled", voiceDurationAlert.isActive());
        contentValues.put("can_show", voiceDurationAlert.isFilterSatisfied());
        final TimeThresholdAlertRule timeThresholdAlertRule = (TimeThresholdAlertRule)voiceDurationAlert.getCondition();
        contentValues.put("rule_value", timeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", timeThresholdAlertRule.getSampleCount());
        // The period ordinal is stored so the reader can map it back through
        // EQAlertPeriod.values().
        contentValues.put("rule_period", voiceDurationAlert.getRange().getValue().ordinal());
        contentValues.put("use_historical_data", voiceDurationAlert.getSubscription().getValue());
        contentValues.put("sim_slot_number", voiceDurationAlert.getScope().getValue());
        contentValues.put("show_notification", voiceDurationAlert.getFilter().getValue());
        // A successful insert hands its row id to setLastEventTime below.
        final long rowId = this.database.insert("outgoing_call_duration_alert", null, contentValues);
        if (rowId != -1L) {
            voiceDurationAlert.setLastEventTime(rowId);
            return true;
        }
        return false;
    }
    
    /**
     * Writes a roaming alert with the same columns as the cellular inserter. The id is recorded on
     * success.
     */
    public boolean insertRoamingVolumeAlert(final RoamingVolumeAlert roamingVolumeAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", roamingVolumeAlert.getLabel());
        contentValues.put("creation_date", roamingVolumeAlert.getWindowDuration());
        contentValues.put("last_triggered_date", roamingVolumeAlert.getDelay());
        contentValues.put("is_enabled", roamingVolumeAlert.isActive());
        contentValues.put("can_show", roamingVolumeAlert.isFilterSatisfied());
        final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)roamingVolumeAlert.getCondition();
        contentValues.put("rule_value", volumeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", volumeThresholdAlertRule.getSampleCount());
        // The ordinal of the range value fills rule_period.
        contentValues.put("rule_period", roamingVolumeAlert.getRange().getValue().ordinal());
        contentValues.put("use_historical_data", roamingVolumeAlert.getSubscription().getValue());
        contentValues.put("sim_slot_number", roamingVolumeAlert.getScope().getValue());
        contentValues.put("show_notification", roamingVolumeAlert.getFilter().getValue());
        // The row id is stored in the alert only when this is not -1.
        final long rowId = this.database.insert("roaming_volume_alert", null, contentValues);
        if (rowId != -1L) {
            roamingVolumeAlert.setLastEventTime(rowId);
            return true;
        }
        return false;
    }
    
    /**
     * Writes a Wi-Fi alert without sim_slot_number, since the wireless table has no such column.
     * The id is recorded on success.
     */
    public boolean insertWirelessVolumeAlert(final WiFiVolumeAlert wiFiVolumeAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", wiFiVolumeAlert.getLabel());
        contentValues.put("creation_date", wiFiVolumeAlert.getWindowDuration());
        contentValues.put("last_triggered_date", wiFiVolumeAlert.getDelay());
        contentValues.put("is_enabled", wiFiVolumeAlert.isActive());
        contentValues.put("can_show", wiFiVolumeAlert.isFilterSatisfied());
        final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)wiFiVolumeAlert.getCondition();
        contentValues.put("rule_value", volumeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", volumeThresholdAlertRule.getSampleCount());
        // Period stored as an ordinal for the wireless reader.
        contentValues.put("rule_period", wiFiVolumeAlert.getRange().getValue().ordinal());
        contentValues.put("use_historical_data", wiFiVolumeAlert.getSubscription().getValue());
        contentValues.put("show_notification", wiFiVolumeAlert.getFilter().getValue());
        // On -1 the alert keeps its old id value and false is returned.
        final long rowId = this.database.insert("wireless_volume_alert", null, contentValues);
        if (rowId != -1L) {
            wiFiVolumeAlert.setLastEventTime(rowId);
            return true;
        }
        return false;
    }
    
    /**
     * Rewrites every stored column of the row whose id equals getLastEventTime. It returns true
     * only when exactly one row changed. An alert that was never inserted, or whose row was
     * deleted, matches nothing and gives false, and no new row is created. The id itself is never
     * changed.
     */
    public boolean updateApplicationVolumeAlert(final ApplicationVolumeAlert applicationVolumeAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", applicationVolumeAlert.getLabel());
        contentValues.put("creation_date", applicationVolumeAlert.getWindowDuration());
        contentValues.put("last_triggered_date", applicationVolumeAlert.getDelay());
        contentValues.put("is_enabled", applicationVolumeAlert.isActive());
        contentValues.put("can_show", applicationVolumeAlert.isFilterSatisfied());
        final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)applicationVolumeAlert.getCondition();
        contentValues.put("rule_value", volumeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", volumeThresholdAlertRule.getSampleCount());
        contentValues.put("rule_period", applicationVolumeAlert.getRange().getValue().ordinal());
        // The package name is written again, so a placeholder ApplicationInfo from the reader
        // keeps the same stored package.
        contentValues.put("application_package", applicationVolumeAlert.getTarget().getValue().packageName);
        contentValues.put("use_historical_data", applicationVolumeAlert.getSubscription().getValue());
        contentValues.put("sim_slot_number", applicationVolumeAlert.getScope().getValue());
        contentValues.put("show_notification", applicationVolumeAlert.getFilter().getValue());
        // The id is bound as an argument, and the AUTOINCREMENT primary key means at most one row
        // can match.
        return this.database.update("application_volume_alert", contentValues, "id == ?", new String[] { String.valueOf(applicationVolumeAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Rewrites only the battery columns of the row keyed by getLastEventTime. It returns false
     * when no row matches.
     */
    public boolean updateBatteryAlert(final BatteryAlert batteryAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", batteryAlert.getLabel());
        contentValues.put("creation_date", batteryAlert.getWindowDuration());
        contentValues.put("last_triggered_date", batteryAlert.getDelay());
        contentValues.put("is_enabled", batteryAlert.isActive());
        contentValues.put("can_show", batteryAlert.isFilterSatisfied());
        // The percentage rule value replaces rule_value, as in insertBatteryAlert.
        contentValues.put("rule_value", ((PercentageThresholdAlertRule)batteryAlert.getCondition()).getValue());
        contentValues.put("use_historical_data", batteryAlert.getSubscription().getValue());
        contentValues.put("show_notification", batteryAlert.getFilter().getValue());
        // A count other than 1 means the alert has no matching row.
        return this.database.update("battery_alert", contentValues, "id == ?", new String[] { String.valueOf(batteryAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Rewrites the cellular row matched by id. It returns true for exactly one changed row.
     */
    public boolean updateCellularVolumeAlert(final MobileVolumeAlert mobileVolumeAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", mobileVolumeAlert.getLabel());
        contentValues.put("creation_date", mobileVolumeAlert.getWindowDuration());
        contentValues.put("last_triggered_date", mobileVolumeAlert.getDelay());
        contentValues.put("is_enabled", mobileVolumeAlert.isActive());
        contentValues.put("can_show", mobileVolumeAlert.isFilterSatisfied());
        final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)mobileVolumeAlert.getCondition();
        contentValues.put("rule_value", volumeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", volumeThresholdAlertRule.getSampleCount());
        // The range is stored again as its ordinal.
        contentValues.put("rule_period", mobileVolumeAlert.getRange().getValue().ordinal());
        contentValues.put("use_historical_data", mobileVolumeAlert.getSubscription().getValue());
        contentValues.put("sim_slot_number", mobileVolumeAlert.getScope().getValue());
        contentValues.put("show_notification", mobileVolumeAlert.getFilter().getValue());
        // The update never adds a row; an unknown id gives 0 and so false.
        return this.database.update("cellular_volume_alert", contentValues, "id == ?", new String[] { String.valueOf(mobileVolumeAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Rewrites the no-coverage row, leaving out the period and subscription columns this table
     * lacks.
     */
    public boolean updateNoCoverageAlert(final NoCoverageAlert noCoverageAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", noCoverageAlert.getLabel());
        contentValues.put("creation_date", noCoverageAlert.getWindowDuration());
        contentValues.put("last_triggered_date", noCoverageAlert.getDelay());
        contentValues.put("is_enabled", noCoverageAlert.isActive());
        contentValues.put("can_show", noCoverageAlert.isFilterSatisfied());
        final TimeThresholdAlertRule timeThresholdAlertRule = (TimeThresholdAlertRule)noCoverageAlert.getCondition();
        contentValues.put("rule_value", timeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", timeThresholdAlertRule.getSampleCount());
        // Column order in ContentValues has no effect on the update.
        contentValues.put("show_notification", noCoverageAlert.getFilter().getValue());
        contentValues.put("sim_slot_number", noCoverageAlert.getScope().getValue());
        // True only when the row with this alert's id exists and is updated.
        return this.database.update("no_coverage_alert", contentValues, "id == ?", new String[] { String.valueOf(noCoverageAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Rewrites every outgoing-call column of the row keyed by getLastEventTime.
     */
    public boolean updateOutgoingCallAlert(final VoiceDurationAlert voiceDurationAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", voiceDurationAlert.getLabel());
        contentValues.put("creation_date", voiceDurationAlert.getWindowDuration());
        contentValues.put("last_triggered_date", voiceDurationAlert.getDelay());
        contentValues.put("is_enabled", voiceDurationAlert.isActive());
        contentValues.put("can_show", voiceDurationAlert.isFilterSatisfied());
        final TimeThresholdAlertRule timeThresholdAlertRule = (TimeThresholdAlertRule)voiceDurationAlert.getCondition();
        contentValues.put("rule_value", timeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", timeThresholdAlertRule.getSampleCount());
        // Stored as an ordinal, matching getOutgoingCallAlerts.
        contentValues.put("rule_period", voiceDurationAlert.getRange().getValue().ordinal());
        contentValues.put("use_historical_data", voiceDurationAlert.getSubscription().getValue());
        contentValues.put("sim_slot_number", voiceDurationAlert.getScope().getValue());
        contentValues.put("show_notification", voiceDurationAlert.getFilter().getValue());
        // An id with no row updates nothing and returns false.
        return this.database.update("outgoing_call_duration_alert", contentValues, "id == ?", new String[] { String.valueOf(voiceDurationAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Rewrites the roaming row by id with the same columns as insertRoamingVolumeAlert.
     */
    public boolean updateRoamingVolumeAlert(final RoamingVolumeAlert roamingVolumeAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", roamingVolumeAlert.getLabel());
        contentValues.put("creation_date", roamingVolumeAlert.getWindowDuration());
        contentValues.put("last_triggered_date", roamingVolumeAlert.getDelay());
        contentValues.put("is_enabled", roamingVolumeAlert.isActive());
        contentValues.put("can_show", roamingVolumeAlert.isFilterSatisfied());
        final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)roamingVolumeAlert.getCondition();
        contentValues.put("rule_value", volumeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", volumeThresholdAlertRule.getSampleCount());
        // Period ordinal, read back through EQAlertPeriod.values().
        contentValues.put("rule_period", roamingVolumeAlert.getRange().getValue().ordinal());
        contentValues.put("use_historical_data", roamingVolumeAlert.getSubscription().getValue());
        contentValues.put("sim_slot_number", roamingVolumeAlert.getScope().getValue());
        contentValues.put("show_notification", roamingVolumeAlert.getFilter().getValue());
        // Exactly one changed row is required for true.
        return this.database.update("roaming_volume_alert", contentValues, "id == ?", new String[] { String.valueOf(roamingVolumeAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Rewrites the wireless row without sim_slot_number, matching the table layout.
     */
    public boolean updateWirelessVolumeAlert(final WiFiVolumeAlert wiFiVolumeAlert) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("name", wiFiVolumeAlert.getLabel());
        contentValues.put("creation_date", wiFiVolumeAlert.getWindowDuration());
        contentValues.put("last_triggered_date", wiFiVolumeAlert.getDelay());
        contentValues.put("is_enabled", wiFiVolumeAlert.isActive());
        contentValues.put("can_show", wiFiVolumeAlert.isFilterSatisfied());
        final VolumeThresholdAlertRule volumeThresholdAlertRule = (VolumeThresholdAlertRule)wiFiVolumeAlert.getCondition();
        contentValues.put("rule_value", volumeThresholdAlertRule.getValue());
        contentValues.put("rule_unit", volumeThresholdAlertRule.getSampleCount());
        // The range is stored as an ordinal.
        contentValues.put("rule_period", wiFiVolumeAlert.getRange().getValue().ordinal());
        contentValues.put("use_historical_data", wiFiVolumeAlert.getSubscription().getValue());
        contentValues.put("show_notification", wiFiVolumeAlert.getFilter().getValue());
        // Returns false when no row carries this alert's id.
        return this.database.update("wireless_volume_alert", contentValues, "id == ?", new String[] { String.valueOf(wiFiVolumeAlert.getLastEventTime()) }) == 1;
    }
    
    /**
     * Projection used by getApplicationVolumeAlerts. The order of names does not matter, since the
     * reader looks each value up by name. Every column the reader reads must appear here.
     */
    public static final class ApplicationVolumeAlertColumns
    {
        public static final String[] columns;
        
        static {
            columns = new String[] { "id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "application_package", "use_historical_data", "sim_slot_number", "show_notification" };
        }
    }
    
    /**
     * Projection for getBatteryAlerts; it lacks the unit, period and SIM slot columns that the
     * battery table does not have.
     */
    public static final class BatteryAlertColumns
    {
        public static final String[] columns;
        
        static {
            columns = new String[] { "id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "use_historical_data", "show_notification" };
        }
    }
    
    /**
     * Projection for getCellularVolumeAlerts, covering every column of cellular_volume_alert.
     */
    public static final class CellularVolumeAlertColumns
    {
        public static final String[] columns;
        
        static {
            columns = new String[] { "id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "use_historical_data", "show_notification", "sim_slot_number" };
        }
    }
    
    /**
     * Names the database file and its schema version. Raising the version number makes
     * SQLiteOpenHelper call onUpgrade on the next open.
     */
    public static final class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(final Context context) {
            // The null factory gives default cursors, and version 2 is the schema version stored
            // in the file.
            super(context, "AlertingDatabase.db", (SQLiteDatabase.CursorFactory)null, 2);
        }
        
        /**
         * Called once, when the database file does not exist yet. onUpgrade also calls it after
         * dropping the tables.
         */
        @Override
        public void onCreate(final SQLiteDatabase sqLiteDatabase) {
            // id is an INTEGER PRIMARY KEY and so aliases the rowid. This is why the row id
            // returned by insert can serve as the alert's key. Boolean flags are kept as INTEGER 1
            // or 0.
            sqLiteDatabase.execSQL("CREATE TABLE application_volume_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,application_package TEXT,use_historical_data INTEGER,sim_slot_number INTEGER,show_notification INTEGER)");
            // The battery table has no rule_unit, rule_period or sim_slot_number; its readers and
            // writers skip those columns.
            sqLiteDatabase.execSQL("CREATE TABLE battery_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,use_historical_data INTEGER,show_notification INTEGER)");
            // Same columns as the roaming and outgoing-call tables.
            sqLiteDatabase.execSQL("CREATE TABLE cellular_volume_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,use_historical_data INTEGER,sim_slot_number INTEGER,show_notification INTEGER)");
            // The no-coverage table has no rule_period or use_historical_data.
            sqLiteDatabase.execSQL("CREATE TABLE no_coverage_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,sim_slot_number INTEGER,show_notification INTEGER)");
            sqLiteDatabase.execSQL("CREATE TABLE outgoing_call_duration_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,use_historical_data INTEGER,sim_slot_number INTEGER,show_notification INTEGER)");
            sqLiteDatabase.execSQL("CREATE TABLE roaming_volume_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,use_historical_data INTEGER,sim_slot_number INTEGER,show_notification INTEGER)");
            // The wireless table has no sim_slot_number.
            sqLiteDatabase.execSQL("CREATE TABLE wireless_volume_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,use_historical_data INTEGER,show_notification INTEGER)");
        }
        
        // Schema changes drop every alert table and recreate it empty
        @Override
        public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
            // The old and new version numbers are not consulted, so every upgrade path loses all
            // stored alerts of every kind.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS application_volume_alert");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS battery_alert");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS cellular_volume_alert");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS no_coverage_alert");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS outgoing_call_duration_alert");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS roaming_volume_alert");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS wireless_volume_alert");
            // Recreates the tables with the current layout by reusing onCreate.
            this.onCreate(sqLiteDatabase);
        }
    }
    
    /**
     * Projection for getNoCoverageAlerts; it omits rule_period and use_historical_data.
     */
    public static final class NoCoverageAlertColumns
    {
        public static final String[] columns;
        
        static {
            columns = new String[] { "id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "show_notification", "sim_slot_number" };
        }
    }
    
    /**
     * Projection for getOutgoingCallAlerts, with the same names as the roaming list.
     */
    public static final class OutgoingCallAlertColumns
    {
        public static final String[] columns;
        
        static {
            columns = new String[] { "id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "use_historical_data", "show_notification", "sim_slot_number" };
        }
    }
    
    /**
     * Projection for getRoamingVolumeAlerts.
     */
    public static final class RoamingVolumeAlertColumns
    {
        public static final String[] columns;
        
        static {
            columns = new String[] { "id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "use_historical_data", "show_notification", "sim_slot_number" };
        }
    }
    
    /**
     * Projection for getWirelessVolumeAlerts; it has no sim_slot_number, matching the wireless
     * table.
     */
    public static final class WirelessVolumeAlertColumns
    {
        public static final String[] columns;
        
        static {
            columns = new String[] { "id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "use_historical_data", "show_notification" };
        }
    }
}
