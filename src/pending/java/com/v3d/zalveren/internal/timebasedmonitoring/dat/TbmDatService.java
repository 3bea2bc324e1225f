/*
 * Runs data time-based monitoring with one TbmDataCollector per SIM slot. completeStartup creates
 * one DatKpiSource over the volume database cube for all slots. For each SIM it then builds a
 * collector with storage named after the slot, registers it in slotMonitors and starts it, and
 * finally asks the provider to apply this configuration. onEvent reads the slot from aggregate
 * bearer and data state events and picks that slot's collector, or slot 0 whenever the bearer is
 * Wi-Fi. It forwards the event only while the SIM is READY.
 */
package com.v3d.zalveren.internal.timebasedmonitoring.dat;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQAggregateDataStateChanged;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import task.TaskExecutor;

import tbmcore.TbmBaseService;
import tbmcore.TbmStorage;

import kpi.provider.KpiProviderService;

import sim.identity.SimInfoProvider;

import vallelix.config.state.KpiCollectionConfig;

import app.tbm.TbmDataCollector;

import tbm.dat.DatKpiSource;
import tbm.dat.TbmDatStore;

import app.cache2.CacheManager;

import app.log.LogHelper;

public class TbmDatService extends TbmBaseService<KpiCollectionConfig> {
    private static final String LOG_TAG = "V3D-EQ-TBM_DAT";
    /**
     * Service name, also used as storage name prefix
     */
    private static final String TBM_DAT = "TBM_DAT";

    /**
     * All service data monitor by slot
     */
    public HashMap<Integer, TbmDataCollector> slotMonitors = new HashMap<>();

    static {
        EQService service = EQService.VOICE;
    }

    public TbmDatService(Context context, KpiCollectionConfig config, KpiProviderService provider, SimInfoProvider simInfo, Looper looper, TaskExecutor taskExecutor) {
        super(context, config, provider, simInfo, looper, taskExecutor);
    }

    @Override
    public String getName() {
        return TBM_DAT;
    }

    @Override
    public String getLogName() {
        return getName();
    }

    @Override
    public void dispatchKpiEvent(EQKpiEvents event) {
        // Broadcasts the notification to every slot's collector, whatever its SIM; before startup
        // the map is empty and nothing happens.
        for (Integer config : slotMonitors.keySet()) {
            TbmDataCollector serviceExec = slotMonitors.get(config);
            if (serviceExec != null) {
                serviceExec.onKpiEvent(event);
            }
        }
    }

    @Override
    public HashSet<EQKpiEvents> getSubscribedEvents() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
                add(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED);
            }
        };
    }

    @Override
    public void completeStartup() {
        LogHelper.verbose(LOG_TAG, "completeStartup()");

        List<SimIdentifier> simIdentifierList = simInfo.getSimIdentifiers();

        // With no SIM, nothing is built and applyConfigChange is never called, so the service
        // stays idle.
        if (simIdentifierList.isEmpty()) {
            return;
        }

        try {
            // Create provider
            DatKpiSource datProvider = new DatKpiSource(CacheManager.getInstance().getVolumeDb().getCube(TbmDatStore.class));

            for (SimIdentifier simIdentifier : simIdentifierList) {
                // Create storage
                TbmStorage storage = new TbmStorage(getContext(), TBM_DAT + "_" + simIdentifier.getSlotIndex());

                // Create monitor
                TbmDataCollector monitor = new TbmDataCollector(simIdentifier, storage, getConfig(), provider, taskExecutor, datProvider);

                // Attach
                slotMonitors.put(simIdentifier.getSlotIndex(), monitor);

                monitor.start();
            }

            // Reached only after every collector has been created and started.
            provider.applyConfigChange(this);
            LogHelper.verbose(LOG_TAG, "Service : " + getName() + "has started!");

        } catch (NotInitializedException e) {
            LogHelper.warn(LOG_TAG, "Service : " + getName() + " didn't start! Because of " + e.getMessage());
        }
    }


    /**
     * Returns -1 for any other event type; -1 matches no slot key unless a SIM reports that slot,
     * so such events are dropped unless the bearer is Wi-Fi.
     */
    public int getSimSlotIndex(EQKpiEventInterface event) {
        int currentSlot = -1;
        // detect sim slot from event type
        if (event instanceof EQAggregateBearerChanged) {
            currentSlot = ((EQAggregateBearerChanged) event).getSimIdentifier().getSlotIndex();
        } else if (event instanceof EQAggregateDataStateChanged) {
            currentSlot = ((EQAggregateDataStateChanged) event).getSimIdentifier().getSlotIndex();
        }
        LogHelper.verbose(LOG_TAG, "event coming from sim slot : " + currentSlot);
        return currentSlot;
    }

    @Override
    public void onEvent(EQKpiEvents event, long timestamp, boolean isGlobal,
                        EQKpiEventInterface kpiSrc, EQSnapshotKpi previousSnapshot) {
        LogHelper.verbose(LOG_TAG, "onEvent(" + event + "), with kpi : " + kpiSrc);
        int currentSlotIndex = getSimSlotIndex(kpiSrc);

        // previousSnapshot must be non-null here; its bearer decides the Wi-Fi routing below.
        EQNetworkType networkType = previousSnapshot.getTechnologyInfo().getTechnologyBearer();
        TbmDataCollector dataMonitor = getServiceForSlot(currentSlotIndex, networkType);

        // A null collector (unknown slot, or startup not done) or a SIM that is not READY drops
        // the event.
        if (dataMonitor != null && previousSnapshot.getSimInfo().getProtoStatus() == EQSimStatus.READY) {
            dataMonitor.onEventReceived(event, null, timestamp, kpiSrc, previousSnapshot);
        }
    }


    public final TbmDataCollector getServiceForSlot(int currentSlot, EQNetworkType type) {
        // On Wi-Fi, the monitor of slot 0 is used whatever the SIM slot.
        if (type == EQNetworkType.WIFI) {
            // Returns null if no SIM was registered at slot 0.
            return slotMonitors.get(0);
        }

        return slotMonitors.get(currentSlot);
    }
}
