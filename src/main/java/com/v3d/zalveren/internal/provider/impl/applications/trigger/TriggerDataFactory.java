package com.v3d.zalveren.internal.provider.impl.applications.trigger;

import android.content.Context;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kpi.provider.KpiProviderService;
import sim.identity.SimInfoProvider;
import app.net2.ConnectivityHelper;

/**
 * Factory that is able to create a {@link TriggerData} from KPIs {@link kpi.provider.KpiProviderService}
 */
public class TriggerDataFactory {

    /**
     * Create a {@link TriggerData} builder for a single SIM from radio provider
     *
     * @param context Current Android context
     * @param kpiProviderService KPI Providers
     * @param simInfoProvider Sim Identifiers Provider
     * @param simIdentifier Current SIM Identifier
     * @param availableSimList List of available sims
     * @return The builder filled from the KPIs
     */
    public final TriggerData.TriggerDataBuilder createTriggerData(final Context context,
                                                                  final KpiProviderService kpiProviderService,
                                                                  final SimInfoProvider simInfoProvider,
                                                                  SimIdentifier simIdentifier,
                                                                  final List<SimIdentifier> availableSimList) {

        // Radio data is read for this SIM's slot, while screen data is device-wide.
        final EQLorviNexPart lorviNex = new EQLorviNexPart();
        kpiProviderService.fillKpiForSim(simIdentifier.getSlotIndex(), lorviNex);

        final EQScreenKpiPart screenKpiPart = new EQScreenKpiPart();
        kpiProviderService.fillKpi(screenKpiPart);

        final EQNetworkStatus networkStatus = lorviNex.getNetState();

        // Returns a builder, not an instance, so callers can adjust it before build(). Roaming is
        // true for both national and international roaming states.
        return new TriggerData.TriggerDataBuilder(System.currentTimeMillis(), simIdentifier, simInfoProvider.getDeviceId(simIdentifier), TriggersManager.defaultDataSimFlag(simInfoProvider, availableSimList, simIdentifier))
                .setGeneration(lorviNex.getNetworkTechnology())
                .setRoaming(networkStatus == EQNetworkStatus.ROAMING_INTERNATIONAL || networkStatus == EQNetworkStatus.ROAMING)
                .setTetheringFlag(ConnectivityHelper.isTethering(context))
                .setScreenOnFlag(screenKpiPart.isScreenOn());
    }

    /**
     * Create a map of {@link TriggerData} for all available SIMs
     */
    public ConcurrentHashMap<Integer, TriggerData> createTriggerDataForAllSims(final Context context,
                                                                               final KpiProviderService kpiProviderService,
                                                                               final SimInfoProvider simInfoProvider) {
        // Keyed by slot index, so two identifiers sharing a slot keep only the last one.
        ConcurrentHashMap<Integer, TriggerData> map = new ConcurrentHashMap<>();

        List<SimIdentifier> availableSimIdentifiers = simInfoProvider.getSimIdentifiers();
        for(SimIdentifier simIdentifier : availableSimIdentifiers) {
            // Every SIM gets the full list so that the default-data fallback to the first SIM is
            // consistent across SIMs.
            map.put(simIdentifier.getSlotIndex(), createTriggerData(context, kpiProviderService, simInfoProvider, simIdentifier, availableSimIdentifiers).build());
        }

        return map;
    }

}
