/*
 * Reports network-generation transitions taken from aggregate bearer events to a
 * BearerGenerationWiFiListener, with the SIM identifier carried by the event. Each
 * AGGREGATE_BEARER_CHANGED event is cast to EQAggregateBearerChanged and its network type is
 * mapped to a generation. The listener is called only when that generation differs from the one
 * held in lastGeneration. All other event types are ignored.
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

public class BearerGenerationWiFiTrigger implements StateListener, KpiProviderCallback {

    public final BearerGenerationWiFiListener listener;

    public final KpiProviderService eventRegistry;

    /**
     * Null until the first event, so the first non-null generation always produces a callback. It
     * is never reset on deactivation, so after reactivation a generation equal to the last one is
     * not reported again.
     */
    public EQNetworkGeneration lastGeneration = null;

    public BearerGenerationWiFiTrigger(KpiProviderService eventRegistry, BearerGenerationWiFiListener listener) {
        this.listener = listener;
        this.eventRegistry = eventRegistry;
    }

    @Override
    public void onEventReceived(EQKpiEvents event, long timestamp, boolean justConfigChanged, EQKpiEventInterface info, EQSnapshotKpi stateSnapshot) {
        if (event == EQKpiEvents.AGGREGATE_BEARER_CHANGED) {
            // For this event type the info argument must be an EQAggregateBearerChanged, otherwise
            // the cast throws ClassCastException.
            EQAggregateBearerChanged bearer = (EQAggregateBearerChanged)info;
            EQNetworkGeneration generation = bearer.getNetworkType().getGeneration();
            if (generation != lastGeneration) {
                lastGeneration = generation;
                listener.onGenerationChanged(generation, bearer.getSimIdentifier());
            }
        }
    }

    @Override
    public void onActivated() {
        this.eventRegistry.applyConfigChange(this);
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // A fresh set on every call, listing the single event type this trigger reacts to.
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

    public interface BearerGenerationWiFiListener {
        void onGenerationChanged(EQNetworkGeneration generation, SimIdentifier simId);
    }
}
