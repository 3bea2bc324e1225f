/*
 * Runs battery time-based monitoring for a single SIM. completeStartup picks the SIM identifier,
 * builds a BatteryMonitor over the service's own storage and starts it, then asks the provider to
 * apply this service's configuration. After that, events of the two subscribed battery kinds
 * arrive in onEvent, which maps each one to its configured key and hands it to the monitor.
 * dispatchKpiEvent forwards other KPI notifications to the same monitor. Both entry points ignore
 * input while batteryMonitor is still null, so completeStartup must run first.
 */
package com.v3d.zalveren.internal.timebasedmonitoring.battery;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;

import task.TaskExecutor;

import tbmcore.TbmBaseService;
import tbmcore.TbmStorage;

import kpi.provider.KpiProviderService;

import sim.identity.SimInfoProvider;

import vallelix.config.state.KpiEventsConfig;

import app.log.LogHelper;

import tbmbattery.BatteryMonitor;

public class TbmBatteryService extends TbmBaseService<KpiEventsConfig> {
    private static final String LOG_TAG = "V3D-EQ-TBM_BATTERY";
    /**
     * Service name, also used as storage name
     */
    private static final String TBM_BATTERY = "TBM_BATTERY";

    /**
     * the storage
     */
    public final TbmStorage storage = new TbmStorage(getContext(), TbmBatteryService.TBM_BATTERY);

    /**
     * the battery monitor
     */
    public BatteryMonitor batteryMonitor;

    static {
        EQService service = EQService.VOICE;
    }

    public TbmBatteryService(Context context, KpiEventsConfig config, KpiProviderService provider, SimInfoProvider simInfo, Looper looper, TaskExecutor taskExecutor) {
        super(context, config, provider, simInfo, looper, taskExecutor);
    }

    @Override
    public String getName() {
        return TBM_BATTERY;
    }

    @Override
    public String getLogName() {
        return getName();
    }

    @Override
    public void dispatchKpiEvent(EQKpiEvents event) {
        if (batteryMonitor != null) {
            batteryMonitor.onKpiEvent(event);
        }
    }

    @Override
    public HashSet<EQKpiEvents> getSubscribedEvents() {
        // Returns a fresh anonymous HashSet on each call, so a caller may change it without
        // affecting later calls.
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.BATTERY_POWER_MODE_CHANGE);
                add(EQKpiEvents.BATTERY_STATE_CHANGED);
            }


        };
    }

    @Override
    public void completeStartup() {
        LogHelper.verbose(LOG_TAG, "completeStartup()");

        // Preferred SIM identifier, falling back to the primary SIM identifier
        SimIdentifier simId = simInfo.getPreferredSim().getDeviceId(simInfo.getPrimarySim().getDeviceId(SimIdentifier.empty));

        // Create battery monitor
        batteryMonitor = new BatteryMonitor(simId, storage, getConfig(), provider, taskExecutor);
        batteryMonitor.start();

        provider.applyConfigChange(this);
        LogHelper.verbose(LOG_TAG, "Service : " + getName() + " has started!");
    }

    @Override
    public void onEvent(EQKpiEvents event, long timestamp, boolean isGlobal,
                        EQKpiEventInterface kpiSrc, EQSnapshotKpi previousSnapshot) {
        LogHelper.verbose(LOG_TAG, "onEvent(" + event + "), with kpi : " + kpiSrc);

        // Null when no configured key contains this event; the monitor then gets the raw event as
        // the key and no secondary event.
        EQKpiEvents configEvent = getConfig().findKeyContaining(event);

        // Global events are ignored here, as are all events that arrive before startup.
        if (batteryMonitor != null && !isGlobal) {
            if (configEvent != null) {
                batteryMonitor.processEvent(configEvent,
                        event,
                        timestamp,
                        kpiSrc,
                        previousSnapshot);
            } else {
                batteryMonitor.processEvent(event,
                        null,
                        timestamp,
                        kpiSrc,
                        previousSnapshot);
            }
        }
    }
}
