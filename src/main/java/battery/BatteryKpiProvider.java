package battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;

import app.config3.ConfigurationManager;
import app.log.LogHelper;
import com.v3d.zalveren.external.manager.result.enums.EQBatteryPowerMode;
import com.v3d.zalveren.external.manager.result.enums.EQBatteryStatus;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQBatteryLevelChanged;
import com.v3d.zalveren.internal.provider.events.EQBatteryStateChanged;

import vallelix.event.model.WifiModeCondition;

import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import permission.PermissionChecker;

import java.util.ArrayList;
import java.util.HashSet;

public class BatteryKpiProvider extends KpiProvider<WifiModeCondition> {

    private static final String TAG = "V3D-EQ-BATTERY";
    public static final boolean isHuawei;

    /**
     * Battery values
     */
    public int batteryLevel = -1;
    public EQBatteryStatus batteryStatus = EQBatteryStatus.UNKNOWN;
    public EQBatteryPowerMode powerMode = EQBatteryPowerMode.UNKNOWN;

    /**
     * Broadcast receiver to receive required intents
     */
    public BroadcastReceiver mBatteryStateReceiver;
    public final LocalBroadcastManager broadcaster;

    static {
        isHuawei = Build.MANUFACTURER.startsWith("HUAWEI");
    }

    /**
     * Battery Kpi Provider constructor.
     */
    public BatteryKpiProvider(Context context, WifiModeCondition wifiModeCondition, ConfigurationManager configurationManager, PermissionChecker permissionChecker, KpiProviderService.EventCallback eventCallback, LocalBroadcastManager broadcaster, KpiProviderService kpiProviderService, LocationClient locationClient, Looper looper) {
        super(context, wifiModeCondition, configurationManager, permissionChecker, kpiProviderService, locationClient, looper, eventCallback, 1);
        this.broadcaster = broadcaster;
    }

    /**
     * NOT_CHARGING is reported as DISCHARGING; any unlisted code maps to UNKNOWN.
     */
    public static EQBatteryStatus toBatteryStatus(int batteryStatus) {
        switch (batteryStatus) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return EQBatteryStatus.CHARGING;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return EQBatteryStatus.DISCHARGING;
            case BatteryManager.BATTERY_STATUS_FULL:
                return EQBatteryStatus.FULL;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                return EQBatteryStatus.UNKNOWN;
        }
    }

    /**
     * Get supported event
     *
     * @return the supported events
     */
    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        HashSet<EQKpiEvents> mSupportedEvents = new HashSet<>(3);
        mSupportedEvents.add(EQKpiEvents.BATTERY_LEVEL_CHANGED);
        mSupportedEvents.add(EQKpiEvents.BATTERY_STATE_CHANGED);
        mSupportedEvents.add(EQKpiEvents.BATTERY_POWER_MODE_CHANGE);

        return mSupportedEvents;
    }

    /**
     * Get supported Kpi class
     *
     * @return the supported Kpi class
     */
    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        ArrayList<Class<? extends EQKpiInterface>> mKpiList = new ArrayList<>(1);
        mKpiList.add(EQBatteryKpiPart.class);

        return mKpiList;
    }

    /**
     * Process the provider
     *
     * @param kpi The Kpi to be processed
     * @return The Kpi once filled
     */
    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        if (kpi instanceof EQBatteryKpiPart) {
            return fillBatteryKpi((EQBatteryKpiPart) kpi);
        }

        // Only EQBatteryKpiPart is handled; any other KPI type is rejected.
        throw new UnsupportedOperationException();
    }

    /**
     * Indicates if the service should start for this Kpi
     *
     * @param mKpi The kpi owner
     * @return true if the service should Start, false otherwise
     */
    @Override
    public boolean shouldStart(EQKpiInterface mKpi) {
        throw new UnsupportedOperationException();
    }

    /**
     * Indicates if the service should Stop for this kpi
     *
     * @param mKpi The kpi owner
     * @return true if the service should stop, false otherwise
     */
    @Override
    public boolean shouldStop(EQKpiInterface mKpi) {
        throw new UnsupportedOperationException();
    }

    /**
     * Indicate if the owner of the provider is active
     *
     * @return true if active, false otherwise
     */
    @Override
    public boolean isOwnerActive() {
        return getOwner().isUserActivity();
    }

    /**
     * Start the Battery provider
     */
    @Override
    public void start3() {

        // A second start is ignored so a second receiver is not registered.
        if (started.get()) {
            LogHelper.warn(TAG, "Battery service is already running");
            return;
        }

        // Reads the current battery values before the owner check, so stored values are filled and
        // events may be sent even when the service then stays disabled.
        initProvider();

        if (isOwnerActive()) {
            LogHelper.verbose(TAG, "Service started");
        } else {
            LogHelper.info(TAG, "Service disabled");
            return;
        }

        mBatteryStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The power intents carry no battery extras, so the sticky ACTION_BATTERY_CHANGED
                // intent is read again for the current values.
                Intent batteryIntent = readBatteryIntent();
                int level = readLevel(batteryIntent);
                EQBatteryStatus status = readStatus(batteryIntent);
                EQBatteryPowerMode powerMode = readPowerMode(batteryIntent);
                LogHelper.info(TAG, "New battery information (" + level + ", " + status + ", " + powerMode + ")");
                LogHelper.debug(TAG, "Old battery information (" + batteryLevel + ", " + batteryStatus + ", " + BatteryKpiProvider.this.powerMode + ")");
                detectChanges(level, status, powerMode, System.currentTimeMillis());

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        // Only power connect and disconnect trigger a read; level changes between those are picked
        // up when a KPI is filled.
        getContext().registerReceiver(mBatteryStateReceiver, intentFilter);
        started.set(true);
    }

    /**
     * Stop the Battery provider
     */
    @Override
    public void stop() {

        // The receiver may never have been registered, e.g. when start3 returned early, so the
        // failed unregister is only logged.
        try {
            getContext().unregisterReceiver(mBatteryStateReceiver);
        } catch (IllegalArgumentException e) {
            LogHelper.warn(TAG, "Try to unregister an no registered broadcast receiver");
        }

        // Resets to the initial values so the first reading after a restart is reported as a
        // change.
        batteryLevel = -1;
        batteryStatus = EQBatteryStatus.UNKNOWN;
        powerMode = EQBatteryPowerMode.UNKNOWN;
        mBatteryStateReceiver = null;
        started.set(false);
    }

    /**
     * Get a {@link EQBatteryPowerMode} from a native Battery Power Mode
     *
     * @param nativePowerMode Native mode from Android API
     * @return A {@link EQBatteryPowerMode}
     */
    public final EQBatteryPowerMode toPowerMode(int nativePowerMode) {

        // 1 and 2 are matched against EXTRA_PLUGGED values; any other value, including no power
        // source, gives UNKNOWN.
        switch (nativePowerMode) {
            case 1:
                return EQBatteryPowerMode.AC;
            case 2:
                return EQBatteryPowerMode.USB;
            default:
                return EQBatteryPowerMode.UNKNOWN;
        }
    }

    /**
     * Reads the battery status from the intent.
     *
     * @param batteryIntent The battery intent.
     * @return The Battery status.
     */
    public final EQBatteryStatus readStatus(Intent batteryIntent) {
        EQBatteryStatus result = EQBatteryStatus.UNKNOWN;
        if (batteryIntent != null) {
            // A missing status extra maps to UNKNOWN.
            result = toBatteryStatus(batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
        }
        return result;
    }

    /**
     * Fill the Battery Kpi
     *
     * @param kpi empty Battery KPI
     * @return the KPI filled
     */
    public final EQBatteryKpiPart fillBatteryKpi(EQBatteryKpiPart kpi) {

        Intent batteryIntent = readBatteryIntent();
        int batteryLevel = readLevel(batteryIntent);
        // Fields are set only for values that were read; unknown values leave the KPI fields
        // untouched.
        if (batteryLevel != -1) {
            kpi.setBatteryLevel(batteryLevel);
        }

        EQBatteryStatus status = readStatus(batteryIntent);
        if (status != EQBatteryStatus.UNKNOWN) {
            kpi.setBatteryLevelStatus(status);
        }

        EQBatteryPowerMode powerMode = readPowerMode(batteryIntent);
        if (powerMode != EQBatteryPowerMode.UNKNOWN) {
            kpi.setBatteryPowerMode(powerMode);
        }

        LogHelper.verbose(TAG, "fillKpi(level:" + batteryLevel + " , status:" + status + " , power mode:" + powerMode + ")");

        //Detect changes and send event to EQKPI if necessary.
        detectChanges(batteryLevel, status, powerMode, System.currentTimeMillis());

        return kpi;
    }

    /**
     * Compares the new status and power mode with the stored ones, updates the stored fields and
     * returns the event kind, or null when no event should be sent. The stored fields change only
     * on the paths that return an event.
     */
    public final EQKpiEvents checkBatteryStatusChanged(EQBatteryStatus eqBatteryStatus, EQBatteryPowerMode eqBatteryPowerMode) {

        LogHelper.debug(TAG, "checkBatteryStatusChanged(status: " + eqBatteryStatus + ", PowerMode: " + eqBatteryPowerMode + ")");

        // Same status but a different, known power mode: only the source changed, so just the
        // power mode is stored. A change to UNKNOWN power mode with unchanged status falls through
        // and returns null.
        if ((eqBatteryStatus == batteryStatus && eqBatteryPowerMode != powerMode && eqBatteryPowerMode != EQBatteryPowerMode.UNKNOWN)) {
            powerMode = eqBatteryPowerMode;
            return EQKpiEvents.BATTERY_POWER_MODE_CHANGE;
        } else if (eqBatteryStatus != batteryStatus) {
            switch (eqBatteryStatus) {
                case CHARGING:
                    LogHelper.debug(TAG, "checkBatteryStatusChanged(CHARGING)");
                    // Charging with an unknown source is ignored, leaving the stored state as it
                    // was so a later reading with a known source still counts as a change.
                    if (eqBatteryPowerMode != EQBatteryPowerMode.UNKNOWN) {
                        batteryStatus = eqBatteryStatus;
                        powerMode = eqBatteryPowerMode;
                        return EQKpiEvents.BATTERY_STATE_CHANGED;
                    }
                    break;

                case DISCHARGING:
                    LogHelper.debug(TAG, "checkBatteryStatusChanged(DISCHARGING)");
                    // A discharging battery has no power source, so the power mode is always reset
                    // to UNKNOWN, whatever was read.
                    powerMode = EQBatteryPowerMode.UNKNOWN;
                    batteryStatus = eqBatteryStatus;
                    return EQKpiEvents.BATTERY_STATE_CHANGED;

                case FULL:
                    LogHelper.debug(TAG, "checkBatteryStatusChanged(FULL)");
                    if (eqBatteryPowerMode != EQBatteryPowerMode.UNKNOWN) {
                        batteryStatus = eqBatteryStatus;
                        powerMode = eqBatteryPowerMode;
                        return EQKpiEvents.BATTERY_STATE_CHANGED;
                    }
                    break;

                case UNKNOWN:
                    LogHelper.debug(TAG, "checkBatteryStatusChanged(UNKNOWN)");
                    //Unknown status with a known power mode: assume the battery is charging
                    if (eqBatteryPowerMode != EQBatteryPowerMode.UNKNOWN && batteryStatus != EQBatteryStatus.CHARGING) {
                        batteryStatus = EQBatteryStatus.CHARGING;
                        powerMode = eqBatteryPowerMode;
                        return EQKpiEvents.BATTERY_STATE_CHANGED;
                    }

                    // Otherwise the unknown status is stored as is, with the power mode reset to
                    // match it.
                    batteryStatus = eqBatteryStatus;
                    powerMode = EQBatteryPowerMode.UNKNOWN;
                    return EQKpiEvents.BATTERY_STATE_CHANGED;
            }
        }
        return null;
    }

    /**
     * Check if a change corresponding to new status is detected.
     * If so it sends a {@link EQKpiEvents}.BATTERY_LEVEL_CHANGED or {@link EQKpiEvents}.BATTERY_STATE_CHANGED event.
     *
     * @param level         level of the battery
     * @param eqBatteryStatus the battery status
     * @param eqPowerMode battery Power Mode
     */
    public final void detectChanges(int level, EQBatteryStatus eqBatteryStatus, EQBatteryPowerMode eqPowerMode, long timestamp) {

        LogHelper.debug(TAG, "detectChanges(level: " + level + ", status: " + eqBatteryStatus + ", PowerMode: " + eqPowerMode + ")");
        LogHelper.debug(TAG, "detectChanges(mLevel: " + batteryLevel + ", mStatus: " + batteryStatus + ", mPowerMode: " + powerMode + ")");

        boolean levelChanged = false;
        EQKpiEvents stateChanged = null;

        //Compare level
        if (level != -1 && batteryLevel != level) {

            batteryLevel = level;
            //Send Battery Level changed event
            levelChanged = true;
        }

        // if the stored status or power mode differs from the new one
        if ((batteryStatus != null && batteryStatus != eqBatteryStatus) || (powerMode != null && powerMode != eqPowerMode)) {
            //Check battery status changed in order to determine the kind of event to send to EQKPI
            stateChanged = checkBatteryStatusChanged(eqBatteryStatus, eqPowerMode);

            LogHelper.debug(TAG, "detectChanges after checkBatteryStatusChanged(mLevel: " + batteryLevel + ", mStatus: " + batteryStatus + ", mPowerMode: " + powerMode + ")");
        }

        //Now send events corresponding to battery state changes.
        //Send battery level changed first.
        if (levelChanged) {
            sendEvent(EQKpiEvents.BATTERY_LEVEL_CHANGED, new EQBatteryLevelChanged(batteryLevel), timestamp);
        }

        if (stateChanged != null) {
            // Sends the stored status and power mode, which checkBatteryStatusChanged may have
            // set differently from the reading, e.g. CHARGING for an unknown status.
            sendEvent(stateChanged, new EQBatteryStateChanged(batteryStatus, powerMode), timestamp);
        }

        if (stateChanged != null || levelChanged) {
            // Sent once for either kind of change, carrying the stored level and status after the
            // update.
            broadcaster.sendBroadcast(new Intent("com.v3d.zalveren.BATTERY_CHANGE_LEVEL_INTERNAL_BROADCAST").
                    putExtra("com.v3d.zalveren.EXTRA_lEVEL", batteryLevel).
                    putExtra("com.v3d.zalveren.EXTRA_STATE", batteryStatus));
        }
    }

    /**
     * @param batteryIntent the batteryIntent
     * @return the current battery level
     */
    public final int readLevel(Intent batteryIntent) {

        // -1 stands for "no level": returned when the intent is null or has no EXTRA_LEVEL.
        int batteryLevel = -1;
        if (batteryIntent != null) {
            batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }

        return batteryLevel;

    }

    /**
     * Read Battery Power Mode
     *
     * @param batteryIntent battery Intent
     * @return the battery Power Mode
     */
    public final EQBatteryPowerMode readPowerMode(Intent batteryIntent) {

        EQBatteryPowerMode result = EQBatteryPowerMode.UNKNOWN;
        if (batteryIntent != null) {
            // When EXTRA_PLUGGED is absent, AC is assumed rather than UNKNOWN.
            result = toPowerMode(batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        }

        return result;
    }

    /**
     * Read the battery Intent
     *
     * @return the battery intent
     */
    public final Intent readBatteryIntent() {
        Intent result = null;
        // On Huawei devices the sticky registration can throw IllegalArgumentException, so the
        // guarded read is used there only.
        if (isHuawei) {
            result = readBatteryIntentSafe();
        } else {
            // Registering a null receiver only returns the last sticky battery intent, or null,
            // and registers nothing to unregister.
            result = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        return result;
    }

    /**
     * Read the battery Intent, returning null when the registration is refused
     *
     * @return the battery intent or null
     */
    public final Intent readBatteryIntentSafe() {
        Intent result = null;
        try {
            result = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (IllegalArgumentException e) {
            // A refused registration gives null, which the read methods turn into -1 and UNKNOWN
            // values.
            LogHelper.warn(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Init the provider. Read Intent and detect changes
     */
    public final void initProvider() {

        Intent batteryIntent = readBatteryIntent();
        int batteryLevel = readLevel(batteryIntent);
        EQBatteryStatus status = readStatus(batteryIntent);
        EQBatteryPowerMode powerMode = readPowerMode(batteryIntent);
        LogHelper.debug(TAG, "Init Provider with Battery Level : " + batteryLevel + " Status : " + status + " PowerMode : " + powerMode);
        detectChanges(batteryLevel, status, powerMode, System.currentTimeMillis());

    }
}
