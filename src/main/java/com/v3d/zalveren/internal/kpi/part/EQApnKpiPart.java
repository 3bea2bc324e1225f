/*
 * KPI part carrying one APN model, stored through setApn and returned by getApn.
 */
package com.v3d.zalveren.internal.kpi.part;

import com.v3d.zalveren.internal.provider.impl.connection.model.ApnModel;

public class EQApnKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;
    private ApnModel mApn;

    @Override
    public String formatKpi() {
        return toString();
    }

    public ApnModel getApn() {
        return mApn;
    }

    @Override
    public int getId() {
        // Always returns -1, since the class keeps no id field.
        return -1;
    }

    public void setApn(ApnModel apn) {
        mApn = apn;
    }
}
