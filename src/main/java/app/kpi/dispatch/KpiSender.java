/*
 * Wraps a KPI and its Bundle of flags in a KpiRequest and hands it to KpiPoster.postEnvelope,
 * which routes it by runtime type.
 */
package app.kpi.dispatch;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import app.agent2.ManagerRegistry;
import app.request2.BaseRequest;
import app.request2.KpiRequest;

public class KpiSender {

    public void send(EQKpiInterface kpi, Bundle params, ManagerRegistry ownerManager) {
        BaseRequest request = new KpiRequest(kpi, params);

        KpiPoster.postEnvelope(request, ownerManager);
    }

}
