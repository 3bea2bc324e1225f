/*
 * Keeps one radio-event KPI part per SIM slot. register creates a part for each SIM, stores it
 * under the slot index and asks the KPI service to start filling it; unregister stops collection
 * using the parts found under the same slot indexes; getPart returns a slot's part wrapped in
 * Optional. register must run before unregister, which looks its parts up in radioEventParts.
 */
package voice.kpi;

import android.util.SparseArray;

import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import app.net2.Optional;
import kpi.provider.KpiProviderService;

import java.util.List;

public class RadioEventCollector {

    public final KpiProviderService kpiSink;
    public final List<SimIdentifier> simIdentifiers;
    public final SparseArray<EQRadioEventKpiPart> radioEventParts = new SparseArray<>();

    public RadioEventCollector(KpiProviderService host, List<SimIdentifier> simIdentifiers) {
        this.kpiSink = host;
        this.simIdentifiers = simIdentifiers;
    }

    public void register() {
        for (SimIdentifier sim : simIdentifiers) {
            EQRadioEventKpiPart part = new EQRadioEventKpiPart();
            // Two SIMs with the same slot index each start collecting, but only the later part
            // stays in the map.
            radioEventParts.put(sim.getSlotIndex(), part);
            kpiSink.startCollecting(sim.getSlotIndex(), part);
        }
    }

    public void unregister() {
        for (SimIdentifier sim : simIdentifiers) {
            kpiSink.stopCollecting(sim.getSlotIndex(), radioEventParts.get(sim.getSlotIndex()));
        }
    }

    /**
     * Slots never registered give an empty Optional rather than null.
     */
    public Optional<EQRadioEventKpiPart> getPart(int slotIndex) {
        return toOptional(slotIndex, radioEventParts);
    }

    public Optional<EQRadioEventKpiPart> toOptional(int slotIndex, SparseArray<EQRadioEventKpiPart> array) {
        return array.get(slotIndex) != null
                ? new Optional<>(array.get(slotIndex)) : new Optional<>();
    }
}
