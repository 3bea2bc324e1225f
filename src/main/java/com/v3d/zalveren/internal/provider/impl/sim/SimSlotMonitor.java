/*
 * Keeps one SIM KPI part up to date for a single slot. startListening fills the part once and
 * registers for service-state changes on the slot's TelephonyManager. Each change calls
 * refreshPart, which reads the slot's SimCardInfo from the cache, writes subscription, default-use
 * flags and SIM data into the shared part, and compares the SIM credentials with the stored ones.
 * On a difference the new credentials are saved and the SimStateListener is told; stopListening
 * unregisters.
 */
package com.v3d.zalveren.internal.provider.impl.sim;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import simcache.Cache2;
import sim.identity.SimCredentialStore;
import sim.identity.SimCredentials;
import sim.identity.SimInfoProvider;
import app.log.LogHelper;
import simcard.SimCardInfo;
import app.sim2.SimKey;

import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

/**
 * Allow to listen information change a specific Sub ID
 */
public class SimSlotMonitor {

    private static final String TAG = "SIM-SLOT-MONITORING";

    /**
     * Told only when the credentials built on a refresh differ from the stored ones.
     */
    public interface SimStateListener {
        void onSimIdentityChanged(SimCredentials previous, SimCredentials current);
    }

    public final SimKey slot;
    public final Cache2<SimKey> simInfoSource;
    public final SimInfoProvider repository;
    /**
     * Single part changed in place on each refresh; getPart hands out this same object.
     */
    public final EQSimKpiPart part;
    public final SimStateListener listener;
    /**
     * When non-null, used as the MSISDN instead of the value read from the SIM.
     */
    public final String msisdnOverride;
    /**
     * Holds the last saved credentials for this identifier, compared against on each refresh.
     */
    public final SimCredentialStore subscriptionFilter;

    public final SimIdentifier identifier;

    public SimSlotMonitor(SimKey slot, Cache2<SimKey> simInfoSource, SimInfoProvider repository, SimCredentialStore subscriptionFilter, SimStateListener listener, String msisdnOverride) {
        // Starts with a new empty part.
        this(slot, simInfoSource, repository, new EQSimKpiPart(), subscriptionFilter, listener, msisdnOverride);
    }

    // Refresh the part on each service state change
    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onServiceStateChanged(ServiceState pServiceState) {
            refreshPart();
        }
    };

    public SimSlotMonitor(SimKey slot, Cache2<SimKey> simInfoSource, SimInfoProvider repository, EQSimKpiPart part, SimCredentialStore subscriptionFilter, SimStateListener listener, String msisdnOverride) {
        this.slot = slot;
        this.simInfoSource = simInfoSource;
        this.repository = repository;
        this.part = part;
        this.listener = listener;
        this.subscriptionFilter = subscriptionFilter;
        this.msisdnOverride = msisdnOverride;

        // May be null; then refreshPart leaves subscription ID, default flags and slot number as
        // they are.
        identifier = slot.getIdentifier();
    }

    public EQSimKpiPart getPart() {
        return part;
    }

    public final void refreshPart() {
        SimCardInfo info = simInfoSource.get(slot);
        if (identifier != null) {
            LogHelper.info(TAG, "Slot : " + identifier.getSlotIndex() + ", subscription ID : " + identifier.getSubscriptionId() + " | " + info);
            int subscriptionId = identifier.getSubscriptionId();
            part.setSubscriptionId(subscriptionId);
            part.setUserPreferenceData(isDefaultData(subscriptionId));
            part.setUserPreferenceMessage(isDefaultSms(subscriptionId));
            part.setUserPreferenceVoice(isDefaultVoice(subscriptionId));

            part.setSlotNumber(identifier.getSlotIndex());
        }

        // The six listed states fill SIM data and check identity; any other state clears operator
        // label, slot number, MCC, MNC, IMSI and MSISDN, undoing the slot number set above.
        switch (info.getState()) {
            case ABSENT:
            case READY:
            case NETWORK_LOCKED:
            case PIN_REQUIRE:
            case PUK_REQUIRE:
            case UNKNOWN:
                part.setStatus(info.getState());

                part.setOperatorLabel(info.getOperatorLabel());
                // MCC and MNC strings are parsed to integers, so leading zeros drop: an MNC of
                // "01" is stored as 1, and the credentials below are built from these parsed
                // values.
                part.setMcc(info.getMcc() != null ? Integer.valueOf(info.getMcc()) : null);
                part.setMnc(info.getMnc() != null ? Integer.valueOf(info.getMnc()) : null);
                part.setImsi(info.getImsi());
                part.setMsisdn(msisdnOverride == null ? info.getMsisdn() : msisdnOverride);

                SimCredentials newCredentials = new SimCredentials(
                        part.getProtoMcc(),
                        part.getProtoMnc(),
                        part.getProtoImsi(),
                        part.getProtoMsisdn()
                );
                SimCredentials loaded = subscriptionFilter.load();
                onStateChanged(loaded, newCredentials);

                break;
            default:
                part.setStatus(info.getState());
                part.setOperatorLabel(null);
                part.setSlotNumber(null);
                part.setMcc(null);
                part.setMnc(null);
                part.setImsi(null);
                part.setMsisdn(null);
        }
    }

    public void onStateChanged(SimCredentials previous, SimCredentials current) {
        // Saved before notifying so the next refresh compares against the new credentials;
        // identical credentials change nothing, so repeated refreshes with the same SIM notify
        // once.
        if (!current.equals(previous)) {
            subscriptionFilter.save(current);
            listener.onSimIdentityChanged(previous, current);
        }
    }

    public void startListening() {
        // Refreshes first so the part is filled before any service-state event; with no
        // TelephonyManager the part is filled once and never updated.
        refreshPart();
        final TelephonyManager manager = slot.getTelephonyManager();
        if (manager != null) {
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
        }
    }

    public void stopListening() {
        final TelephonyManager manager = slot.getTelephonyManager();
        if (manager != null) {
            // LISTEN_NONE unregisters the listener; the part keeps its last values.
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Each default check reads the system-wide default at call time, so the flags change only on
     * the next refresh.
     */
    public final Boolean isDefaultData(int subcriptionId) {
        return subcriptionId == SubscriptionManager.getDefaultDataSubscriptionId();
    }

    public final Boolean isDefaultSms(int subcriptionId) {
        return subcriptionId == SubscriptionManager.getDefaultSmsSubscriptionId();
    }

    public final Boolean isDefaultVoice(int subcriptionId) {
        return subcriptionId == SubscriptionManager.getDefaultVoiceSubscriptionId();
    }
}
