/*
 * Reports whether mobile data is flowing by polling the device-wide byte counters once a second on
 * a private single-thread scheduler. Each poll compares the combined received and sent total with
 * the previous one. The listener gets true only when bytes grew and the poll was not delayed.
 * Screen-on events start polling and screen-off events stop it, and every stop reports false. With
 * trackScreen set, activation reads the screen state and polls only if it is on; otherwise polling
 * starts at once.
 */
package com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers;

import android.net.TrafficStats;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQScreenStateChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

import voice.kpi.trigger.StateListener;

import app.log.LogHelper;

import service.ReleasableServiceManager;

import sim.identity.SimInfoProvider;

/**
 * Trigger that tracks mobile data activity on the phone, is screen-state-dependant and simId-agnostic. <br/>
 * Backed up by polling every second in {@link #run()}
 */
public class DataTrigger implements StateListener, Runnable, KpiProviderCallback, ReleasableServiceManager {

    public interface DataActivityListener {
        void onDataActivity(boolean status, SimIdentifier id);
    }

    /**
     * Last poll time
     */
    public long lastCheckTime;
    /**
     * Listener for the data changes
     */
    public final DataActivityListener listener;

    /**
     * Polling task for the scheduler
     */
    public ScheduledFuture<?> pollingTask;

    /**
     * Scheduler to use for the polling task
     */
    public final ScheduledExecutorService executor;

    /**
     * tracks screen state
     */
    public final AtomicBoolean screenOn = new AtomicBoolean(false);

    /**
     * Tells the trigger should depend on the screen state too
     */
    public final boolean trackScreen;

    /**
     * Event registry
     */
    public final KpiProviderService eventRegistry;

    public final SimInfoProvider simProvider;

    /**
     * Tracks traffic activity
     */
    public final AtomicLong lastTrafficBytes;

    public DataTrigger(KpiProviderService eventRegistry, SimInfoProvider simProvider, boolean trackScreen, DataActivityListener listener) {
        lastCheckTime = System.currentTimeMillis();

        this.listener = listener;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.trackScreen = trackScreen;
        this.eventRegistry = eventRegistry;
        this.simProvider = simProvider;
        // Seeded at construction, so the first poll measures traffic since the trigger was built.
        this.lastTrafficBytes = new AtomicLong(TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes());
    }

    @Override
    public void onActivated() {
        if (trackScreen) {
            // Reads the current screen state first, so polling starts right away if the screen is
            // already on and the first screen event matching this state is not taken as a change.
            EQScreenKpiPart screenKpi = this.eventRegistry.fillKpi(new EQScreenKpiPart());
            this.screenOn.set(screenKpi.isScreenOn());
            this.eventRegistry.applyConfigChange(this);
            if (screenOn.get()) {
                this.schedulePolling();
            }
        } else {
            this.schedulePolling();
        }
    }

    @Override
    public void onDeactivated() {
        if (trackScreen) {
            this.eventRegistry.updateProviderStatus(this);
        }
        this.cancelPolling();
    }

    /**
     * Cancel any pending scheduled task and report no data activity.
     */
    public final void cancelPolling() {
        if (this.pollingTask != null) {
            // Passing false lets a poll already in progress finish rather than interrupting it.
            this.pollingTask.cancel(false);
        }
        // Reported even when no task was running, for example on deactivation while the screen is
        // off.
        this.listener.onDataActivity(false, this.simProvider.getDefaultSim().orElse(SimIdentifier.empty));
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long currentBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        long prevBytes = this.lastTrafficBytes.get();
        // Updated on every poll, including polls whose result is discarded, so bytes built up
        // during a pause do not count toward the next poll.
        this.lastTrafficBytes.set(currentBytes);

        boolean trafficGrew = currentBytes > prevBytes;
        // A gap over 5000 ms means the schedule was held up, for example a first poll after 60 s
        // of screen-off, so any growth is ignored and false is sent. With prev 1000, current 1500
        // and a 1000 ms gap, action is true.
        boolean pollingPaused = (now - lastCheckTime) > 5000;
        lastCheckTime = now;
        boolean action = trafficGrew && !pollingPaused;
        SimIdentifier simIdentifier = this.simProvider.getDefaultSim().orElse(SimIdentifier.empty);
        // Falls back to the empty identifier when there is no default SIM or it has no device id.
        if (!this.simProvider.hasDeviceId(simIdentifier)) {
            simIdentifier = SimIdentifier.empty;
        }
        LogHelper.verbose("ACME-APP-STATS", "onUpdateWhenDataActivityDetected("+action+", "+simIdentifier+") ("+trafficGrew+", "+pollingPaused+")");
        this.listener.onDataActivity(action, simIdentifier);
    }

    @Override
    public void onEventReceived(EQKpiEvents event, long timestamp, boolean justConfigChanged, EQKpiEventInterface info, EQSnapshotKpi stateSnapshot) {
        if (event == EQKpiEvents.SCREEN_STATE_CHANGED) {
            EQScreenStateChanged screenEvent = (EQScreenStateChanged)info;
            boolean screenStatus = screenEvent.isScreenOn();
            // compareAndSet(!s, s) succeeds only if the stored state differs from s, so it detects
            // and records the change in one step. A second screen-on in a row fails and is
            // ignored.
            boolean statusChanged = screenOn.compareAndSet(!screenStatus, screenStatus);
            if (statusChanged) {
                if (screenOn.get()) {
                    this.schedulePolling();
                } else {
                    this.cancelPolling();
                }
            }
        }
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.SCREEN_STATE_CHANGED);
        }};
    }

    /**
     * Checks every second if the trigger status needs an update
     */
    public final void schedulePolling() {
        // First run 1 s after scheduling, then every 1 s; each run is the run method of this
        // object.
        this.pollingTask = executor.scheduleAtFixedRate(this, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public String getId() {
        return "com.v3d.zalveren.internal.services.application.statistics.providers.trigger.triggers.ScreenTrigger";
    }

    @Override
    public void release() {
        // Afterwards the executor rejects new tasks, so a later schedulePolling throws
        // RejectedExecutionException.
        this.executor.shutdownNow();
    }
}
