/*
 * Runs radio access technology time-based monitoring with one TbmRatCollector per SIM slot.
 * completeStartup creates one RatDataProvider over the volume database cube. For each SIM it
 * builds and starts a collector with slot-named storage, records it in slotMonitors, and then asks
 * the provider to apply this configuration. onEvent reads the slot from radio bearer and netstat
 * events, looks up that slot's collector and forwards the event only while the SIM is READY.
 * dispatchKpiEvent broadcasts other notifications to all collectors.
 */
package com.v3d.zalveren.internal.timebasedmonitoring.rat;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQRadioBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQRadioNetstatChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import task.TaskExecutor;

import tbmcore.TbmBaseService;
import tbmcore.TbmStorage;

import kpi.provider.KpiProviderService;

import sim.identity.SimInfoProvider;

import app.tbm2.TbmRatCollector;

import rat.RatDataProvider;
import rat.RatTbmStore;

import vallelix.config.state.KpiCollectionState;

import app.cache2.CacheManager;

import app.log.LogHelper;

public class TbmRatService extends TbmBaseService<KpiCollectionState> {
    private static final String LOG_TAG = "V3D-EQ-TBM_RAT";
    /**
     * Service name, also used as storage name prefix
     */
    private static final String TBM_RAT = "TBM_RAT";

    /**
     * All service data monitor by slot
     */
    public HashMap<Integer, TbmRatCollector> slotMonitors = new HashMap<>();

    static {
        EQService service = EQService.VOICE;
    }

    public TbmRatService(Context context, KpiCollectionState config, KpiProviderService provider, SimInfoProvider simInfo, Looper looper, TaskExecutor taskExecutor) {
        super(context, config, provider, simInfo, looper, taskExecutor);
    }

    @Override
    public String getName() {
        return TBM_RAT;
    }

    @Override
    public String getLogName() {
        return getName();
    }

    @Override
    public void dispatchKpiEvent(EQKpiEvents event) {
        // Null values are skipped, and the loop does nothing before startup.
        for (Integer config : slotMonitors.keySet()) {
            TbmRatCollector serviceExec = slotMonitors.get(config);
            if (serviceExec != null) {
                serviceExec.onKpiEvent(event);
            }
        }
    }

    @Override
    public HashSet<EQKpiEvents> getSubscribedEvents() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.RADIO_BEARER_CHANGED);
                add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
            }
        };
    }

    @Override
    public void completeStartup() {
        LogHelper.verbose(LOG_TAG, "completeStartup()");

        List<SimIdentifier> simIdentifierList = simInfo.getSimIdentifiers();

        try {
            // Create provider
            RatDataProvider ratProvider = new RatDataProvider(CacheManager.getInstance().getVolumeDb().getCube(RatTbmStore.class));

            // An empty list skips the loop but still reaches applyConfigChange, so the service
            // starts with no collectors.
            if (!simIdentifierList.isEmpty()) {
                for (SimIdentifier simIdentifier : simIdentifierList) {
                    // Create storage
                    TbmStorage storage = new TbmStorage(getContext(), TBM_RAT + "_" + simIdentifier.getSlotIndex());

                    // Create monitor
                    TbmRatCollector monitor = new TbmRatCollector(simIdentifier, storage, getConfig(), provider, taskExecutor, ratProvider);

                    // Attach
                    slotMonitors.put(simIdentifier.getSlotIndex(), monitor);

                    monitor.start();
                }
            }


            provider.applyConfigChange(this);
            LogHelper.verbose(LOG_TAG, "Service : " + getName() + " has started!");

        } catch (NotInitializedException e) {
            LogHelper.warn(LOG_TAG, "Service : " + getName() + " didn't start! Because of " + e.getMessage());
        }
    }


    /**
     * Any other event type yields -1, which finds no collector unless a SIM reports that slot.
     */
    public int getSimSlotIndex(EQKpiEventInterface event) {
        int currentSlot = -1;
        // detect sim slot from event type
        if (event instanceof EQRadioBearerChanged) {
            currentSlot = ((EQRadioBearerChanged) event).getSimIdentifier().getSlotIndex();
        } else if (event instanceof EQRadioNetstatChanged) {
            currentSlot = ((EQRadioNetstatChanged) event).getSimIdentifier().getSlotIndex();
        }
        LogHelper.verbose(LOG_TAG, "event coming from sim slot : " + currentSlot);
        return currentSlot;
    }

    @Override
    public void onEvent(EQKpiEvents event, long timestamp, boolean isGlobal,
                        EQKpiEventInterface kpiSrc, EQSnapshotKpi previousSnapshot) {
        LogHelper.verbose(LOG_TAG, "onEvent(" + event + "), with kpi : " + kpiSrc);
        int currentSlotIndex = getSimSlotIndex(kpiSrc);
        // There is no Wi-Fi routing here: the collector is chosen only by the event's slot.
        TbmRatCollector dataMonitor = getServiceForSlot(currentSlotIndex);

        // previousSnapshot must be non-null; the event is dropped for an unknown slot or for a SIM
        // that is not READY.
        if (dataMonitor != null && previousSnapshot.getSimInfo().getProtoStatus() == EQSimStatus.READY) {
            // The secondary event argument is always null for this service.
            dataMonitor.onEventReceived(event, null, timestamp, kpiSrc, previousSnapshot);
        }
    }


    public final TbmRatCollector getServiceForSlot(int currentSlot) {
        return slotMonitors.get(currentSlot);
    }
}
