/*
 * Turns a battery-protection setting into an on/off protection state driven by battery broadcasts.
 * start reads the sticky battery status once and either activates at once or registers two
 * receivers: levelReceiver relays system battery changes as a local broadcast, and
 * internalReceiver feeds that broadcast into checkBatteryState, which activates or deactivates
 * against the configured threshold. While active, powerStateReceiver watches the charger and
 * either schedules a timer that later posts a deactivate message to the handler, or resumes level
 * monitoring. The listener is told of activation and deactivation; state, batteryLevel and active
 * are plain fields shared by all these paths.
 */
package app.guard2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.v3d.zalveren.external.manager.result.enums.EQBatteryStatus;

import java.util.Timer;
import java.util.TimerTask;

import battery.BatteryKpiProvider;
import app.guard.ProtectionListener;
import app.log.LogHelper;
import app.net2.WeakHandler;
import app.settings.BatterySettings;

public class BatteryProtectionRule extends AbstractRule<BatterySettings> {

    private static final String TAG = "ACME-EQ-BATTERY_PROTECTION";

    public final LocalBroadcastManager broadcaster;

    // 0 = activated, 1 = deactivated, 2 = initial or after deactivation
    public int state = 2;

    // Last known battery level
    public int batteryLevel = 100;

    /**
     * Set by start when settings are enabled and cleared by stop; alertConfigChange uses it to
     * choose between starting and stopping.
     */
    public boolean active = false;

    public final RestartTimeout timeout;

    /**
     * Replaced on each launchRestartRequest, since a cancelled Timer cannot schedule again; null
     * until the first restart request.
     */
    public Timer restartTimer;

    public final ProtectionHandler handler;

    /**
     * Runs deactivateProtection on the looper given to the constructor, so the timer thread only
     * posts a message and the state change happens on that looper; message codes other than 0 are
     * ignored.
     */
    public static class ProtectionHandler extends WeakHandler<BatteryProtectionRule> {


        public ProtectionHandler(BatteryProtectionRule owner, Looper looper) {
            super(owner, looper);
        }

        @Override
        public void onMessage(BatteryProtectionRule rule, Message message) {
            switch (message.what) {
                case 0: // deactivate request
                    rule.deactivateProtection();
                    break;
            }
        }

        public void sendDeactivate() {
            sendEmptyMessage(0);
        }
    }

    /**
     * NOT_CHARGING counts as DISCHARGING, so a plugged-in battery that is not charging is judged
     * like one on battery; any other code, including BATTERY_STATUS_UNKNOWN, gives UNKNOWN.
     */
    public static EQBatteryStatus toBatteryStatus(int batteryStatus) {
        EQBatteryStatus status = EQBatteryStatus.UNKNOWN;

        switch (batteryStatus) {
            case BatteryManager.BATTERY_STATUS_FULL:
                return EQBatteryStatus.FULL;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return EQBatteryStatus.CHARGING;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return EQBatteryStatus.DISCHARGING;
            default: {
                return status;
            }
        }
    }

    /**
     * Constructor
     *
     * @param looper looper used to handle protection messages
     */
    public BatteryProtectionRule(Context context, ProtectionListener listener, BatterySettings settings, Looper looper, RestartTimeout timeout) {
        super(context, listener, settings);
        this.handler = new ProtectionHandler(this, looper);
        this.broadcaster = LocalBroadcastManager.getInstance(context);
        this.timeout = timeout;

        // Power state receiver: on charge, restart protection later or listen to level changes
        powerStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Make sure intent is not null
                if (intent != null) {
                    LogHelper.debug(TAG, "Receive broadcast action : " + intent.getAction());
                    // Only charger connect and disconnect reach this receiver, so any other action
                    // here is a disconnect, which cancels a pending restart.
                    if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                        // With restart on charge, protection ends after the timeout unless the
                        // charger is removed first; without it, level monitoring resumes and
                        // checkBatteryState deactivates once the level reaches the threshold.
                        if (getSettings().isRestartOnCharge()) {
                            launchRestartRequest();
                        } else {
                            registerInternalReceiver();
                            registerLevelReceiver();
                        }
                    } else {
                        if (getSettings().isRestartOnCharge()) {
                            cancelRestartRequest();
                        }
                    }
                }
            }
        };

        internalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Make sure intent is not null
                if (intent != null) {
                    LogHelper.debug(TAG, "Receive broadcast action : " + intent.getAction());

                    // A missing state extra gives null, which checkBatteryState treats as not
                    // DISCHARGING.
                    EQBatteryStatus status = (EQBatteryStatus) intent.getSerializableExtra("com.v3d.zalveren.EXTRA_STATE");
                    // Level is '-1' when missing
                    int level = intent.getIntExtra("com.v3d.zalveren.EXTRA_lEVEL", -1);
                    checkBatteryState(level, status);
                }
            }
        };
    }


    /**
     * Checks the battery state on protection initialisation
     */
    private Integer checkBatteryStateOnInit() {
        // Returns 0 when protection was activated here, else 1 with both receivers registered.
        // Example with threshold 20: discharging at 15 activates; charging at 15 activates only
        // with restart on charge off; charging at 25 or an unreadable status leaves state 1.
        boolean initRegisterNeeded = true;
        // Read Battery State
        // Get battery state on start
        Intent batteryIntent = readBatteryIntent(getContext());

        // Get battery level
        int batteryLevel = getLevelFromIntent(batteryIntent);

        // Get charging states
        EQBatteryStatus powerState = getPowerStatus(batteryIntent);

        LogHelper.verbose(TAG, "getBatteryLevel(" + batteryLevel + ", " + powerState + ")");

        // A null battery intent gives UNKNOWN and lands in the default branch.
        switch (powerState) {

            case CHARGING:
            case FULL: {
                LogHelper.verbose(TAG, "checkBatteryStateOnInit(CHARGING|FULL)");
                // Activate protection if level is below threshold and restart on charge is off
                if (getSettings().isRestartOnCharge() || batteryLevel >= getSettings().getThreshold()) {
                    // No protection needed, keep listening
                    initRegisterNeeded = true;
                } else {
                    // Start protection
                    activateProtection();
                    initRegisterNeeded = false;
                }

                break;
            }

            case DISCHARGING: {
                LogHelper.verbose(TAG, "checkBatteryStateOnInit(DISCHARGING)");
                // Activate protection if level is at or below threshold
                if (batteryLevel <= getSettings().getThreshold()) {
                    activateProtection();
                    initRegisterNeeded = false;
                } else {
                    // Level above threshold, keep listening
                    initRegisterNeeded = true;
                }

                break;
            }

            default: {
                LogHelper.verbose(TAG, "checkBatteryStateOnInit(UNKNOWN)");
                // Unknown state, keep listening
                initRegisterNeeded = true;
                break;
            }
        }

        if (initRegisterNeeded) {
            // State 1 here means monitored but not protecting; later activation comes only through
            // checkBatteryState.
            state = 1;

            // Listen to internal level changes
            registerInternalReceiver();
            registerLevelReceiver();
        }

        return state;
    }

    /**
     * Broadcast receiver for battery level change
     */
    public final BroadcastReceiver levelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Check battery level
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

                // Events lacking either extra, with a negative level or with an unknown status are
                // dropped, so checkBatteryState never receives those values from this path.
                if (intent.hasExtra(BatteryManager.EXTRA_LEVEL) && intent.hasExtra(BatteryManager.EXTRA_STATUS)) {
                    int levelBatteryState = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    // Get battery state, if not found unknown is used
                    int statusBatteryState = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

                    if (levelBatteryState >= 0 && statusBatteryState != BatteryManager.BATTERY_STATUS_UNKNOWN) {

                        Intent internalIntent = new Intent("com.v3d.zalveren.BATTERY_CHANGE_LEVEL_INTERNAL_BROADCAST");
                        internalIntent.putExtra("com.v3d.zalveren.EXTRA_lEVEL", levelBatteryState);
                        internalIntent.putExtra("com.v3d.zalveren.EXTRA_STATE", BatteryKpiProvider.toBatteryStatus(statusBatteryState));

                        // Relaying through LocalBroadcastManager lets the rule stop reacting by
                        // unregistering internalReceiver alone while this receiver stays
                        // registered, as activateProtection does.
                        broadcaster.sendBroadcast(internalIntent);
                    }
                }
            }
        }
    };

    /**
     * Receiver used to be notified of power state changes
     */
    public final BroadcastReceiver powerStateReceiver;

    /**
     * Receiver used to be notified of internal battery state changes
     */

    public final BroadcastReceiver internalReceiver;


    public final void registerInternalReceiver() {
        LogHelper.verbose(TAG, "registerInternalReceiver()");

        broadcaster.registerReceiver(internalReceiver, new IntentFilter("com.v3d.zalveren.BATTERY_CHANGE_LEVEL_INTERNAL_BROADCAST"));
    }

    public final void registerLevelReceiver() {
        // Registered without a handler, so onReceive runs on the main thread.
        getContext().getApplicationContext().registerReceiver(levelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public final void unregisterLevelReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // swallowing it lets stop and deactivateProtection call this in any state, as the other
        // two unregister methods do.
        try {
            getContext().getApplicationContext().unregisterReceiver(levelReceiver);
        } catch (IllegalArgumentException e) {
            // Nothing to do here
        }
    }

    public final void unregisterInternalReceiver() {
        LogHelper.verbose(TAG, "unregisterInternalReceiver()");

        try {
            broadcaster.unregisterReceiver(internalReceiver);
        } catch (IllegalArgumentException e) {
            // Nothing to do here
        }
    }

    public final void registerPowerStateReceiver() {
        LogHelper.verbose(TAG, "registerPowerStateReceiver()");
        IntentFilter powerStateFilter = new IntentFilter();
        powerStateFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerStateFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        // Passing the handler makes onReceive run on the rule's looper, the same thread that
        // handles deactivate messages.
        getContext().registerReceiver(powerStateReceiver, powerStateFilter, null, this.handler);
    }

    public final void unregisterPowerStateReceiver() {
        LogHelper.verbose(TAG, "unregisterPowerStateReceiver()");
        try {
            getContext().unregisterReceiver(powerStateReceiver);
        } catch (IllegalArgumentException e) {
            // Nothing to do here
        }
    }

    public final void cancelRestartRequest() {
        LogHelper.debug(TAG, "cancelRestartRequest()");
        // cancel does not clear the field, and a cancelled Timer is replaced rather than reused by
        // launchRestartRequest.
        Timer restartTimer = this.restartTimer;
        if (restartTimer != null) {
            restartTimer.cancel();
        }
    }

    public void activateProtection() {
        LogHelper.debug(TAG, "activateBatteryProtection()");

        // Only a transition from state 1 or 2 does work; a repeat call just logs.
        boolean isConf = (state != 0);

        if (isConf) {
            // Protection not already activated, activate that
            state = 0;

            // The power receiver is added to watch the charger, and internalReceiver is dropped so
            // relayed levels no longer reach checkBatteryState until a charger connects with
            // restart on charge off; levelReceiver itself stays registered.
            registerPowerStateReceiver();

            unregisterInternalReceiver();

            // state is already 0 here, so a listener calling getState sees the rule as activated.
            listener.onProtectionChanged(this, 255);

            state = 0;
        } else {
            LogHelper.debug(TAG, "Battery Protection already Activated");
            state = 0;
        }
    }

    public final void deactivateProtection() {

        LogHelper.debug(TAG, "deactivateBatteryProtection()");

        // onProtectionChanging is sent even when protection is already off; only the activated
        // case changes state and sends onProtectionChanged.
        listener.onProtectionChanging(this, 266);

        // Check if protection is activated
        boolean isConf = (state == 0);

        if (isConf) {

            // Listen again to internal level changes
            registerInternalReceiver();

            // Unregister power state receiver
            unregisterPowerStateReceiver();

            // Unregister battery level receiver
            unregisterLevelReceiver();

            // State 2, not 1, marks the return from protection; checkBatteryState treats both
            // alike.
            state = 2;

            listener.onProtectionChanged(this, 266);

        } else {
            LogHelper.debug(TAG, "Battery Protection already Deactivated");
        }

        LogHelper.debug(TAG, "Status after deactivation = " + state);
    }

    public final void launchRestartRequest() {
        LogHelper.verbose(TAG, "launchRestartRequest()");
        //We have to cancel any existing timer before scheduling a new one
        cancelRestartRequest();

        // The TimerTask runs on the Timer's own thread, so it only posts a message and
        // deactivateProtection runs on the handler's looper.
        restartTimer = new Timer();
        // The delay is read when scheduled: with a RestartTimeout built without an argument it is
        // 15 * 1000 = 15000 ms, and a later setSeconds affects only the next request; the product
        // is int arithmetic, so seconds must stay at or below 2147483 to fit.
        restartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogHelper.debug(TAG, "Timer reach, deactivate battery protection");
                handler.sendDeactivate();
            }
        }, timeout.getSeconds() * 1000);
    }

    @Override
    public int alertConfigChange() {

        LogHelper.verbose(TAG, "alertConfigChange()");

        // Just check enabled state
        if (active) {
            // Only the enabled flag is compared: enabled to disabled stops and returns state 1,
            // disabled to enabled runs start, and any other case returns the current state.
            if (!getSettings().isEnabled()) {
                stop();
            }
        } else if (getSettings().isEnabled()) {
            // Start rule if enabled
            return start();
        }

        return state;
    }

    @Override
    public boolean shouldActivate() {
        // Reads the current sticky battery status and answers without touching state or receivers;
        // with enabled, threshold 20 and charging at 10 it is true with restart on charge off and
        // false with it on.
        Intent batteryIntent = readBatteryIntent(getContext());
        int batteryLevel = getLevelFromIntent(batteryIntent);
        EQBatteryStatus powerState = getPowerStatus(batteryIntent);

        return isProtectionNeeded(batteryLevel,
                powerState,
                getSettings().isRestartOnCharge(),
                getSettings().isEnabled(),
                getSettings().getThreshold());

    }

    @Override
    public int start() {

        LogHelper.verbose(TAG, "start()");

        LogHelper.verbose("ACME-EQ-GUARD-ENGINE", "start Battery Protection Service()");

        // Check if we can start protection without launching broadcast receivers
        if (getSettings().isEnabled()) {
            LogHelper.debug(TAG, "Start service");
            active = true;
            return startInitCheck();
        }

        return state;
    }


    @Override
    public void stop() {
        LogHelper.verbose(TAG, "stop()");

        LogHelper.verbose("ACME-EQ-GUARD-ENGINE", "stop Battery Rule");

        // All three unregisters tolerate receivers that were never registered, so stop works from
        // any state; the listener is not notified and state becomes 1, unlike the 2 left by
        // deactivateProtection.
        unregisterInternalReceiver();

        unregisterPowerStateReceiver();

        unregisterLevelReceiver();

        cancelRestartRequest();

        state = 1;
        active = false;
    }

    public boolean isLevelAtOrBelowThreshold() {
        // Uses the level cached by checkBatteryState, 100 before any relayed event, so until then
        // it is true only for a threshold of 100 or more.
        return batteryLevel <= getSettings().getThreshold();
    }


    @Override
    public int getId() {
        return 1001;
    }

    @Override
    public int getTimeout() {
        // Fixed value, independent of the RestartTimeout used for the restart timer.
        return 300;
    }

    @Override
    public String getName() {
        return "Battery Protection";
    }

    @Override
    public int getState() {
        return state;
    }

    public final EQBatteryStatus getPowerStatus(Intent batteryIntent) {

        EQBatteryStatus powerState = EQBatteryStatus.UNKNOWN;

        if (batteryIntent != null) {

            // A missing status extra maps to UNKNOWN through the default branch of
            // toBatteryStatus.
            int statusInt = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

            powerState = toBatteryStatus(statusInt);
        }
        return powerState;
    }

    public final int getLevelFromIntent(Intent batteryIntent) {
        if (batteryIntent != null) {
            // The raw EXTRA_LEVEL is returned without scaling by EXTRA_SCALE, so thresholds are
            // compared in those raw units.
            return batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        } else {
            // -1 is unknown
            return -1;
        }
    }

    public final Intent readBatteryIntent(Context context) {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver registers nothing and returns the current sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        return context.registerReceiver(null, iFilter);
    }

    public final int startInitCheck() {

        // measureTime runs checkBatteryStateOnInit once through the lambda; its result is cast to
        // Integer and unboxed as the returned state.
        return (Integer) LogHelper.measureTime("checkBatteryStateOnInit()", () -> checkBatteryStateOnInit());
    }

    /**
     * Called when the internal broadcast notifies a level change
     */
    public final void checkBatteryState(int batteryLevel, EQBatteryStatus powerState) {
        LogHelper.debug(TAG, "checkBatteryState, level = " + batteryLevel + " ; power state = " + powerState + " ; status= " + state);
        // The level is cached before the state checks, so isLevelAtOrBelowThreshold sees every
        // relayed value, even ones that change nothing.
        this.batteryLevel = batteryLevel;
        // Check level and state to see if protection needs to be activated or not
        if (state != 0) {//if we are deactivated or in init
            if (state == 1 || state == 2) {
                // Outside protection only discharging can activate, unlike the init check, which
                // also activates while charging below the threshold; with threshold 20,
                // discharging at 20 activates.
                if (powerState == EQBatteryStatus.DISCHARGING && batteryLevel <= getSettings().getThreshold()) {
                    activateProtection();
                }
            }
        } else {
            //activated
            if (batteryLevel >= getSettings().getThreshold()) {
                // While active, reaching the threshold ends protection: with threshold 20, level
                // 20 or more deactivates, and below it a non-discharging status ends protection
                // only when restart on charge is set.
                deactivateProtection();
            } else if (getSettings().isRestartOnCharge() && powerState != EQBatteryStatus.DISCHARGING) {
                deactivateProtection();
            }
        }
    }

    /**
     * Protection is needed only when enabled and either discharging at or below the threshold, or
     * charging or full below it with restart on charge off.
     */
    public boolean isProtectionNeeded(int batteryLevel, EQBatteryStatus powerState, boolean restartOnCharge, boolean enabled, int threshold) {

        // Example with enabled and threshold 20: discharging at 20 is needed, charging at 20 is
        // not because the charging test is strict, and charging at 19 is needed only with restart
        // on charge off.
        return enabled &&
                (isDischargingBelowThreshold(batteryLevel, powerState,threshold) ||
                        isChargingAndNotFull(batteryLevel, powerState, restartOnCharge, threshold));

    }


    public boolean isDischargingBelowThreshold(int batteryLevel,
                                                EQBatteryStatus powerState, int threshold) {
        return powerState == EQBatteryStatus.DISCHARGING && batteryLevel <= threshold;
    }

    public boolean isChargingAndNotFull(int batteryLevel, EQBatteryStatus powerState, boolean isRestartCharge, int threshold) {
        return ((powerState == EQBatteryStatus.CHARGING || powerState == EQBatteryStatus.FULL) && !isRestartCharge && batteryLevel < threshold);
    }
}
