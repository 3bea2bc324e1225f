package app.stats2;

import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import app.net2.Optional;
import kpi.provider.KpiProviderService;
import sim.identity.SimInfoProvider;

/**
 * Resolves the SIM that the application statistics KPIs are reported for: the default data SIM.
 */
public class SimInfoResolver {

    public final KpiProviderService kpiProvider;
    public final SimInfoProvider simProvider;

    public SimInfoResolver(KpiProviderService kpiProvider, SimInfoProvider simProvider) {
        this.kpiProvider = kpiProvider;
        this.simProvider = simProvider;
    }

    /**
     * @return the slot of the default data SIM, the empty identifier's slot when there is none
     */
    public int getDefaultSlot() {
        Optional<SimIdentifier> defaultSim = simProvider.getDefaultSim();
        return defaultSim.orElse(SimIdentifier.empty).getSlotIndex();
    }

    /**
     * @return the SIM part filled for the given slot
     */
    public EQSimKpiPart getSimPart(int slotIndex) {
        return kpiProvider.fillKpiForSim(slotIndex, new EQSimKpiPart());
    }
}
