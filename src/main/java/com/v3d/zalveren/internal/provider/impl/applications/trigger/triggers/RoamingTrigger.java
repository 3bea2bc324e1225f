/*
 * Turns network-status events into a roaming on/off signal for a RoamingListener. Each
 * RADIO_NETSTAT_CHANGED event maps to true when the status is ROAMING or ROAMING_INTERNATIONAL.
 * The listener is notified, with the event's SIM identifier, only when that flag flips. The flag
 * lives in an AtomicBoolean that starts false and is not reset on deactivation.
 */
package com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQRadioNetstatChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

import voice.kpi.trigger.StateListener;

/**
 * Trigger that sends a notification when the {@link EQNetworkStatus} enters or leaves {@link EQNetworkStatus#ROAMING}
 * or {@link EQNetworkStatus#ROAMING_INTERNATIONAL}
 */
public class RoamingTrigger implements StateListener, KpiProviderCallback {

    public interface RoamingListener {
        void onRoamingChanged(boolean status, SimIdentifier id);
    }

    /**
     * Event registry
     */
    public final KpiProviderService eventRegistry;

    /**
     * Listener for the roaming changes
     */
    public final RoamingListener listener;

    /**
     * Tracks roaming status
     */
    public final AtomicBoolean roaming = new AtomicBoolean(false);

    /**
     * Constructor.
     *
     * @param listener listener for the roaming changes
     */
    public RoamingTrigger(KpiProviderService eventRegistry, RoamingListener listener) {
        this.listener = listener;
        this.eventRegistry = eventRegistry;
    }

    @Override
    public void onEventReceived(EQKpiEvents eventType, long timeStamp, boolean isJustConfigChange, EQKpiEventInterface eventInfo, EQSnapshotKpi stateSnapshot) {
        if (eventType == EQKpiEvents.RADIO_NETSTAT_CHANGED) {
            EQRadioNetstatChanged event = (EQRadioNetstatChanged) eventInfo;
            // Both roaming kinds map to true, so moving between national and international roaming
            // is not reported; every other status counts as false.
            boolean status = event.getCurrentNetworkStatus() == EQNetworkStatus.ROAMING_INTERNATIONAL || event.getCurrentNetworkStatus() == EQNetworkStatus.ROAMING;
            // Succeeds only when the stored flag differs from status, and stores the new value in
            // the same step. From the initial false, a first non-roaming event reports nothing and
            // a roaming one reports true.
            boolean statusChanged = this.roaming.compareAndSet(!status, status);
            if (statusChanged) {
                // The identifier comes from the event itself rather than from a default SIM
                // lookup.
                this.listener.onRoamingChanged(status, event.getSimIdentifier());
            }
        }
    }

    @Override
    public void onActivated() {
        // No current state is read first, so roaming that is already active at activation is
        // reported by the first roaming event.
        this.eventRegistry.applyConfigChange(this);
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // Each call returns a new one-element set.
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
        }};
    }

    @Override
    public void onDeactivated() {
        this.eventRegistry.updateProviderStatus(this);
    }

    @Override
    public String getId() {
        return "com.v3d.zalveren.internal.services.application.statistics.providers.trigger.triggers.RoamingTrigger";
    }
}
