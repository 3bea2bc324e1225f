/*
 * Closes connectivity sessions by turning each one into a KPI built from its last recorded
 * snapshot. Each KPI is posted through KpiPoster with a bundle that marks it as a result.
 */
package com.v3d.zalveren.internal.services.netstat;

import android.os.Bundle;

import app.agent2.ManagerRegistry;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.ArrayList;

public class SessionFinalizer {

    /**
     * A null session is ignored; for any other session, the event id is set only when an event is
     * given.
     */
    public final void finalizeSession(NetworkConnectivitySession session, EQKpiEvents event, ManagerRegistry registry) {
        if (session == null) {
            return;
        }
        LogHelper.verbose("V3D-EQ-NETSTAT-SLM", "Will finalize " + session + " with " + event);
        // we need to close the session here
        EQKpiBase kpi = session.generateKpi(session.getLastUpdatedLocation());
        if (event != null) {
            kpi.setEventId(event);
        }
        Bundle kpiBundle = new Bundle();
        kpiBundle.putSerializable("isResult", Boolean.TRUE);
        KpiPoster.postEnvelope(new KpiRequest(kpi, kpiBundle), registry);
    }

    /**
     * Null entries in the list are skipped one by one, because finalizeSession returns early for
     * them.
     */
    public void finalizeSessions(ArrayList<NetworkConnectivitySession> sessions, EQKpiEvents event, ManagerRegistry registry) {
        for (NetworkConnectivitySession s : sessions) {
            finalizeSession(s, event, registry);
        }
    }

    /**
     * Same as finalizeSession, but no event id is set on the KPI.
     */
    public void finalizeWithoutEvents(NetworkConnectivitySession session, ManagerRegistry registry) {
        finalizeSession(session, null, registry);
    }
}
