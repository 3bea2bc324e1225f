/*
 * Relays screen on/off transitions from SCREEN_STATE_CHANGED events to a ScreenListener.
 * Activation reads the current screen state into screenOn before handing the trigger to the
 * registry, so later events are compared against the real state. Each event then updates screenOn
 * atomically, and the listener is called only when the state flips. The initial state is never
 * sent to the listener.
 */
package com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQScreenStateChanged;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

import voice.kpi.trigger.StateListener;

/**
 * Trigger that tracks screen on/off events
 *
 */
public class ScreenTrigger implements StateListener, KpiProviderCallback {

    public interface ScreenListener {
        void onScreenChanged(boolean status);
    }

    /**
     * Event registry
     */
    public final KpiProviderService eventRegistry;

    /**
     * Listener for the screen changes
     */
    public final ScreenListener listener;

    /**
     * Tracks screen status
     */
    public final AtomicBoolean screenOn = new AtomicBoolean(false);

    /**
     * Constructor.
     *
     * @param screenListener Listener for the screen changes
     */
    public ScreenTrigger(KpiProviderService eventRegistry, ScreenListener screenListener) {
        this.listener = screenListener;
        this.eventRegistry = eventRegistry;
    }

    @Override
    public void onEventReceived(EQKpiEvents eventType, long timeStamp, boolean isJustConfigChange, EQKpiEventInterface eventInfo, EQSnapshotKpi stateSnapshot) {
        if (eventType == EQKpiEvents.SCREEN_STATE_CHANGED) {
            EQScreenStateChanged screenEvent = (EQScreenStateChanged)eventInfo;
            boolean screenStatus = screenEvent.isScreenOn();
            // Expects the opposite of the new state. If the screen was already on, a repeated on
            // event fails the swap and no callback is made.
            boolean statusChanged = screenOn.compareAndSet(!screenStatus, screenStatus);
            if (statusChanged) {
                this.listener.onScreenChanged(screenStatus);
            }
        }
    }

    @Override
    public void onActivated() {
        // Runs before applyConfigChange so the first event is compared with the actual screen
        // state rather than the initial false.
        EQScreenKpiPart screenKpi = this.eventRegistry.fillKpi(new EQScreenKpiPart());
        this.screenOn.set(screenKpi.isScreenOn());
        this.eventRegistry.applyConfigChange(this);
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // A new one-element set on each call.
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.SCREEN_STATE_CHANGED);
        }};
    }

    @Override
    public void onDeactivated() {
        // Passes this callback to updateProviderStatus; screenOn keeps its last value until the
        // next activation reseeds it.
        this.eventRegistry.updateProviderStatus(this);
    }

    @Override
    public String getId() {
        return "com.v3d.zalveren.internal.services.application.statistics.providers.trigger.triggers.ScreenTrigger";
    }
}
