/*
 * Acts as a KPI filter that accepts only EQKpiBase instances and passes each one's custom part to
 * the KpiProviderService to be filled. A KPI without a custom part first gets a new empty one
 * attached, so the service always receives a non-null part that belongs to that KPI.
 */
package app.kpi4;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;

import app.log.LogHelper;
import app.kpi3.KpiFilter;
import kpi.provider.KpiProviderService;

public class CustomDataKpiProcessor extends KpiFilter {

    public final KpiProviderService sink;

    public CustomDataKpiProcessor(KpiProviderService sink) {
        this.sink = sink;
    }

    @Override
    public boolean accept(EQKpiInterface kpi) {
        // Other KPI types are rejected and left unchanged.
        if (!(kpi instanceof EQKpiBase)) {
            return false;
        }

        LogHelper.debug("ACME-CUSTOM-DATA", "BEGIN");

        final EQKpiBase eqKpiBase = (EQKpiBase) kpi;        // cast for access to custom part
        EQCustomKpiPart customPart = eqKpiBase.getCustomKpiPart();  // try to get custom part
        if (customPart == null) {                           // first custom data fill
            customPart = new EQCustomKpiPart();
            eqKpiBase.setCustomKpiPart(customPart);         // set custom data
        }

        // Fills the part in place, so what the service writes stays on the KPI; the result is true
        // unless fillKpi throws.
        sink.fillKpi(customPart);              // apply callback

        return true;
    }
}
