/*
 * Posts a finished voice KPI as a result request once both the GPS and the radio extras are
 * flagged as collected. A call made earlier only logs which flag is missing and sends nothing, so
 * a caller must call again once the other flag is set.
 */
package voice.kpi;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;

import app.agent2.ManagerRegistry;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;

public class VoiceKpiSender {

    private static final String TAG = "V3D-EQ-VOICE-SLM";

    public void sendKpiIfReady(EQVoiceKpi kpi, ManagerRegistry managerRegistry) {
        if (kpi.isExtraGpsCollected() && kpi.isExtraRadioCollected()) {
            sendKpi(kpi, managerRegistry);
        } else {
            LogHelper.warn(TAG, "Wait for GPS collect (" + kpi.isExtraGpsCollected() + ") or radio collect (" + kpi.isExtraRadioCollected() + ")");
        }
    }

    public void sendKpi(EQVoiceKpi kpi, ManagerRegistry managerRegistry) {
        LogHelper.info(TAG, "checkAndSendKpi(" + kpi + ")");
        Bundle params = new Bundle();
        // The "isResult" extra marks the posted request as a result.
        params.putSerializable("isResult", Boolean.TRUE);
        KpiRequest request = new KpiRequest(kpi, params);
        KpiPoster.postEnvelope(request, managerRegistry);
    }
}
