/*
 * Narrows BaseRequest so its carried value is an EQKpiInterface, with or without a parameter
 * bundle.
 */
package app.request2;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

public class KpiRequest extends BaseRequest {

    public KpiRequest(EQKpiInterface pKpi) {
        super(pKpi);
    }

    public KpiRequest(EQKpiInterface pKpi, Bundle pParams) {
        super(pKpi, pParams);
    }
}
