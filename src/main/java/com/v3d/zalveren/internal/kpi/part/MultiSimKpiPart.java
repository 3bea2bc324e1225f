package com.v3d.zalveren.internal.kpi.part;

import java.util.ArrayList;
import java.util.List;

/**
 * The SIM parts of every SIM slot of a multi-SIM device, filled one per SIM.
 */
public class MultiSimKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    private final ArrayList<EQSimKpiPart> mSimKpiParts = new ArrayList<>();

    public MultiSimKpiPart() {
        super();
    }

    public List<EQSimKpiPart> getSimKpiParts() {
        return mSimKpiParts;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String toString() {
        return "MultiSimKpiPart{" + mSimKpiParts + '}';
    }
}
