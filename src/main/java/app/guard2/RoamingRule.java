/*
 * Runs the roaming protection rule. It watches roaming through a PhoneStateListener and a local
 * netstat broadcast, and maps each update to roaming, home or unknown. It then raises event 255
 * (on) or 266 (off) through the ProtectionListener when the listener allows it. status holds 0
 * while protection is on and 1 while it is off, and it is stored in SharedPreferences so start
 * resumes from the last stored value. start attaches both sources unless the mode is ON, and stop
 * detaches them and turns protection off. When more than one SIM is present, only the primary
 * SIM's roaming state and slot count.
 */
package app.guard2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.List;

import anonymous.AnonymousConfig;
import app.guard.ProtectionListener;
import app.log.LogHelper;
import app.settings.RoamingSettings;
import sim.identity.SimInfoProvider;
import telephony.SimRoamingInfo;
import telephony.SimRoamingInfoFactory;
import app.net2.EnumMappers;
import net.zennora.WifiStateReader;

public class RoamingRule extends AbstractRule<RoamingSettings> {

    private static final String TAG = "ACME-EQ-GUARD-ENGINE";

    /**
     * Set by start and cleared by stop; the listener and receiver ignore updates while it is
     * false, and stop returns at once when it is false.
     */
    public boolean active = false;

    public SharedPreferences prefs;

    // 0 = protection activated, 1 = protection deactivated
    public int status;

    /**
     * Replaced by each start; stop detaches whichever instance the last start created.
     */
    public ServiceStateListener serviceStateListener;

    public NetstatReceiver netstatReceiver;

    public final LocalBroadcastManager receiverRegistrar;

    public TelephonyManager telephonyManager;

    public SimRoamingInfo simProvider;

    public SimInfoProvider simManager;

    /**
     * The status passed here is 2, which is neither on nor off, until start loads the stored
     * value.
     */
    public RoamingRule(Context context, ProtectionListener listener, RoamingSettings settings, AnonymousConfig anonymousConfig) {

        this(
                context,
                listener,
                settings,
                anonymousConfig,
                context.getSharedPreferences("com.v3d.zalveren.ROAMING_PROTECTION", Context.MODE_PRIVATE),
                2,
                LocalBroadcastManager.getInstance(context),
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)
        );
    }

    public RoamingRule(Context context, ProtectionListener listener, RoamingSettings settings, AnonymousConfig anonymousConfig,
                       SharedPreferences prefs, int state, LocalBroadcastManager receiverRegistrar, TelephonyManager telephonyManager) {
        super(context, listener, settings);
        this.prefs = prefs;
        this.status = state;
        this.receiverRegistrar = receiverRegistrar;
        this.telephonyManager = telephonyManager;
        this.simManager = new SimInfoProvider(context, anonymousConfig);
    }

    @Override
    public String getName() {
        return "Roaming Rule";
    }

    @Override
    public int getId() {
        return 1002;
    }

    @Override
    public int getTimeout() {
        return 200;
    }

    @Override
    public int getState() {
        return status;
    }

    @Override
    public int alertConfigChange() {
        int newState = status;

        // Restarts the rule only while it is active, so new settings take effect; an inactive rule
        // keeps its status unchanged.
        if(active) {
            stop();

            newState = start();
        }

        return newState;
    }

    @Override
    public boolean shouldActivate() {
        EQWiFiStatus wifiStatus = new WifiStateReader(getContext()).createSnapshot().getStatus();
        // True only while roaming, and then only when the mode is OFF, or the mode is WIFI_ONLY
        // and Wi-Fi is not connected; mode ON never activates.
        return isNetworkRoaming() && (getSettings().getMode() == RoamingMode.OFF
                || (getSettings().getMode() == RoamingMode.WIFI_ONLY && (wifiStatus != EQWiFiStatus.CONNECTED))) ;
    }

    @Override
    public int start() {
        LogHelper.verbose(TAG, "start Roaming Rule");
        TelephonyManager tm = getTelephonyManager();

        serviceStateListener = new ServiceStateListener();
        netstatReceiver = new NetstatReceiver();

        // Falls back to 1 (off) when no value has been stored yet.
        status = prefs.getInt("com.v3d.zalveren.ROAMING_PROTECTION_STATUS", 1);

        if(tm != null) {

            if(getSettings().getMode() != RoamingMode.ON) {

                // Only a rule that is off is switched on here; a stored 0 stays on without a new
                // event.
                if(status == 1 && shouldActivate()) {
                    activateRoamingProtection();
                }

                tm.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
                receiverRegistrar.registerReceiver(netstatReceiver, new IntentFilter("com.v3d.zalveren.radio.ACTION_NETSTAT_VALUE"));

            } else {
                // ON mode detaches both sources, so no roaming update can reach
                // applyStatus().
                tm.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
                receiverRegistrar.unregisterReceiver(netstatReceiver);
            }

        }

        // Set even when no TelephonyManager is available; in that case no source is attached, so
        // no update arrives.
        active = true;

        return status;
    }

    @Override
    public void stop() {
        LogHelper.verbose(TAG, "stop Roaming Rule");

        if(!active)
            return;

        active = false;

        TelephonyManager tm = getTelephonyManager();

        if(tm != null) {
            tm.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
        }

        receiverRegistrar.unregisterReceiver(netstatReceiver);

        if(status == 0) {
            // setStatus(1) runs before the permission check, so protection is recorded as off even
            // when event 266 is not allowed.
            setStatus(1);

            if(listener.isEventAllowed(this, 266)) {
                listener.onRuleEvent(this, 266);
            }
        }
    }

    // 0 = roaming, 1 = home network, 2 = unknown
    public final int mapNetworkStatus(EQNetworkStatus networkStatus) {

        if(networkStatus == EQNetworkStatus.HOME_NETWORK) {
            return 1;
        }

        // ROAMING_INTERNATIONAL counts as roaming, just like ROAMING; any other value, including
        // null, maps to 2.
        if(networkStatus != EQNetworkStatus.ROAMING && networkStatus != EQNetworkStatus.ROAMING_INTERNATIONAL) {
            return 2;
        }

        return 0;
    }

    public void onServiceStateChanged(ServiceState state, boolean overrideRoaming) {

        LogHelper.verbose(TAG, "onServiceStateChanged(roaming = " + state.getRoaming() + ", current = " + status + ")");

        EQNetworkStatus networkStatus = resolveNetworkStatus(state, overrideRoaming);
        // A state that is not in service resolves to UNKNOWN and maps to 2, which applyStatus
        // ignores, so status stays as it was.
        int newStatus = mapNetworkStatus(networkStatus);

        applyStatus(newStatus);
    }

    /**
     * Resolves the {@link EQNetworkStatus} from the current {@link ServiceState}
     * @param state current {@link ServiceState}
     * @param roamingDetected true if roaming was detected for the active SIM, false otherwise
     * @return resolved {@link EQNetworkStatus}
     */
    public final EQNetworkStatus resolveNetworkStatus(ServiceState state, boolean roamingDetected) {
        // Only STATE_IN_SERVICE gives a definite answer; roaming is reported if either the
        // platform flag or the SIM-level check says so. ROAMING_INTERNATIONAL is never returned
        // here.
        if (state.getState() == ServiceState.STATE_IN_SERVICE) {
            if (state.getRoaming() || roamingDetected) {
                return EQNetworkStatus.ROAMING;
            } else {
                return EQNetworkStatus.HOME_NETWORK;
            }
        } else {
            return EQNetworkStatus.UNKNOWN;
        }
    }

    public void onNetstatValueChanged(int netstatValue) {

        LogHelper.verbose(TAG, "onNetstatValueChanged(netstat = " + netstatValue + ", current = " + status + ")");

        // After EnumMappers converts the raw value, the update follows the same path as
        // service-state updates.
        EQNetworkStatus networkStatus = EnumMappers.toNetworkStatus(netstatValue);
        int newStatus = mapNetworkStatus(networkStatus);

        applyStatus(newStatus);
    }

    public final void setStatus(int status) {
        this.status = status;

        // apply() writes in the background; start reads the same key back.
        prefs.edit().putInt("com.v3d.zalveren.ROAMING_PROTECTION_STATUS", this.status).apply();
    }

    /**
     * Synchronized because both the service-state listener and the netstat receiver call this, so
     * their checks and changes to status never run at the same time on this instance. Mode ON
     * ignores every update, and 2 (unknown) changes nothing.
     */
    public final synchronized void applyStatus(int mapStatus) {

        if(getSettings().getMode() == RoamingMode.ON){
            return;
        }

        switch (mapStatus) {
            case 0:
                activateRoamingProtection();
                break;
            case 1:
                deactivateRoamingProtection();
                break;
            default:
                break;
        }
    }

    public final void activateRoamingProtection() {

        LogHelper.verbose(TAG, "activateRoamingProtection()");

        // status is set before onRuleEvent, so the listener reads 0 through getState. A denied
        // event leaves status as it was.
        if(status != 0) {

            if(listener.isEventAllowed(this, 255)) {
                setStatus(0);
                listener.onRuleEvent(this, 255);
            } else {
                LogHelper.info(TAG, "Protection activation denied");
            }

        } else {
            LogHelper.debug(TAG, "Protection already activated");
        }
    }

    public final void deactivateRoamingProtection() {

        LogHelper.verbose(TAG, "deactivateRoamingProtection()");

        // Only protection that is on (0) is turned off here.
        if(status == 2 || status == 1) {
            LogHelper.debug(TAG, "Protection already deactivated");
            return;
        }

        if(listener.isEventAllowed(this, 266)) {
            setStatus(1);
            listener.onRuleEvent(this, 266);
        } else {
            // Unlike activation, a denied deactivation still records status 1, just without
            // raising event 266.
            LogHelper.info(TAG, "Protection deactivation denied");
            setStatus(1);
        }
    }

    public final TelephonyManager getTelephonyManager() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    public final SimRoamingInfo getSimProvider(){
        TelephonyManager tm = getTelephonyManager();
        if (tm != null) {
            // A new SimRoamingInfo is built on each call; without a TelephonyManager the last one,
            // possibly null, is returned.
            simProvider = new SimRoamingInfoFactory().create(tm);
        }
        return simProvider;
    }

    public final boolean isNetworkRoaming(){
        SimRoamingInfo simProvider = getSimProvider();
        List<SimIdentifier> simIdentifiers = simManager.getSimIdentifiers();

        boolean isRoaming = false;
        // With several SIMs only the primary SIM's roaming state counts. With no primary SIM, no
        // provider, or no reported state, the result stays false.
        if(simIdentifiers.size() > 1){
            SimIdentifier simIdentifier = simManager.getPrimarySim().orElse(null);
            for(SimIdentifier identifier:  simIdentifiers){
                if(identifier.equals(simIdentifier)){
                    if(simProvider != null){
                        isRoaming = simProvider.getRoamingState(identifier).orElse(false);
                    }
                }
            }
        } else {
            // The field is read directly; getSimProvider above has already tried to fill it
            // through getTelephonyManager.
            if (telephonyManager != null) {
                isRoaming = telephonyManager.isNetworkRoaming();
            }
        }
        LogHelper.debug(TAG, "telephonyManager.isNetworkRoaming() = " + isRoaming);

        return isRoaming;
    }

    public class NetstatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(isEnabled(RoamingRule.this) && intent != null && "com.v3d.zalveren.radio.ACTION_NETSTAT_VALUE".equals(intent.getAction())) {
                int slot = intent.getIntExtra("com.v3d.zalveren.radio.EXTRA_SIM_SLOT", 0);
                // With more than one SIM, broadcasts for slots other than the primary one are
                // dropped. Both the slot and netstat extras default to 0 when absent.
                if(getSimManager(RoamingRule.this).getSimIdentifiers().size() > 1){
                    SimIdentifier simIdentifier = getSimManager(RoamingRule.this).getPrimarySim().orElse(null);
                    if(simIdentifier != null && simIdentifier.getSlotIndex() == slot){
                        onNetstatValueChanged(intent.getIntExtra("com.v3d.zalveren.radio.EXTRA_NETSTAT", 0));
                    }
                } else{
                    onNetstatValueChanged(intent.getIntExtra("com.v3d.zalveren.radio.EXTRA_NETSTAT", 0));
                }
            }

        }
    }

    public class ServiceStateListener extends PhoneStateListener {

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            if(isEnabled(RoamingRule.this)){
                // The SIM-level roaming check is passed in, so a roaming primary SIM reports
                // ROAMING even when the service state says home.
                RoamingRule.this.onServiceStateChanged(serviceState, isRoamingDetected(RoamingRule.this));
            }
        }
    }

    public static boolean isRoamingDetected(RoamingRule rule) {
        return rule.isNetworkRoaming();
    }

    public static boolean isEnabled(RoamingRule rule) {
        return rule.active;
    }

    public static SimInfoProvider getSimManager(RoamingRule rule) {
        return rule.simManager;
    }
}
