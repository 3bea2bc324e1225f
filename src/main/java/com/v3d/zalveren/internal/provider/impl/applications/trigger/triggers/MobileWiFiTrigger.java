/*
 * Reports changes between broad network classes (cellular, Wi-Fi or unknown) taken from aggregate
 * bearer events. normalizeGeneration first collapses each event's generation, and the result is
 * compared with lastGeneration. The listener gets the collapsed value and the event's SIM
 * identifier only when the class changes. Every cellular generation maps to NORM_GSM, so a move
 * such as 3G to 4G produces no callback.
 */
package com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

import voice.kpi.trigger.StateListener;

public class MobileWiFiTrigger implements StateListener, KpiProviderCallback {

    public interface MobileWiFiGenerationListener {
        void onGenerationChanged(EQNetworkGeneration generation, SimIdentifier simIdentifier);
    }

    public final MobileWiFiGenerationListener listener;

    public final KpiProviderService eventRegistry;

    /**
     * Holds the normalized value, never the raw generation. normalizeGeneration never returns
     * null, so the first event always reports.
     */
    public EQNetworkGeneration lastGeneration = null;

    public MobileWiFiTrigger(KpiProviderService eventRegistry, MobileWiFiGenerationListener listener) {
        this.listener = listener;
        this.eventRegistry = eventRegistry;
    }

    @Override
    public void onActivated() {
        this.eventRegistry.applyConfigChange(this);
    }

    @Override
    public void onEventReceived(EQKpiEvents event, long timestamp, boolean justConfigChanged, EQKpiEventInterface info, EQSnapshotKpi stateSnapshot) {
        if (event == EQKpiEvents.AGGREGATE_BEARER_CHANGED) {
            EQAggregateBearerChanged bearer = (EQAggregateBearerChanged)info;
            EQNetworkGeneration generation = this.normalizeGeneration(bearer.getNetworkType().getGeneration());
            if (generation != lastGeneration) {
                lastGeneration = generation;
                listener.onGenerationChanged(generation, bearer.getSimIdentifier());
            }
        }
    }

    /**
     * NORM_2G through NORM_5G and NORM_GSM become NORM_GSM, while WIFI and UNKNOWN are kept. Any
     * other constant falls through to UNKNOWN, and a null argument makes the switch throw
     * NullPointerException.
     */
    public final EQNetworkGeneration normalizeGeneration(EQNetworkGeneration generation) {
        switch (generation) {
            case NORM_2G:
            case NORM_3G:
            case NORM_4G:
            case NORM_5G:
            case NORM_GSM:
                return EQNetworkGeneration.NORM_GSM;
            case UNKNOWN:
                return EQNetworkGeneration.UNKNOWN;
            case WIFI:
                return EQNetworkGeneration.WIFI;
        }
        return EQNetworkGeneration.UNKNOWN;
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // A new set per call containing only the event type handled in onEventReceived.
        return new HashSet<EQKpiEvents>() {{
           add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
        }};
    }

    @Override
    public void onDeactivated() {
        this.eventRegistry.updateProviderStatus(this);
    }

    @Override
    public String getId() {
        return null;
    }
}
