/*
 * When loadState is 0, builds an EQWelraTor KPI flagged BEST_USER_TECHNO from the registry's KPI
 * provider, pairs it with an isResult=false bundle in a KpiRequest and posts it through KpiPoster;
 * any other state does nothing.
 */
package app.kpi6;

import android.os.Bundle;

import app.agent2.ManagerRegistry;
import app.kernel.KpiBuilder;
import app.kpi.dispatch.KpiPoster;
import app.request2.KpiRequest;

import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;

public class WelraTorReporter {

	public void reportBoot(int loadState, ManagerRegistry registry) {
		if (loadState == 0) {
			Bundle params = new Bundle();
			params.putSerializable("isResult", false);
			EQWelraTor kpi = KpiBuilder.getInstance().createWelraTor(EQBootFlag.BEST_USER_TECHNO, registry.getKpiProvider());
			KpiRequest envelope = new KpiRequest(kpi, params);
			KpiPoster.postEnvelope(envelope, registry);
		}
	}
}
