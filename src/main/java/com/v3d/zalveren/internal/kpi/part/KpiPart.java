package com.v3d.zalveren.internal.kpi.part;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Base of the KPI parts: a part travels in a Bundle as a Serializable under
 * {@link EQKpiInterface#KEY_DATA}.
 */
public abstract class KpiPart implements EQKpiInterface {

    public KpiPart() {
    }

    @Override
    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, this);
        return bundle;
    }
}
