package app.net2;

import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import app.kernel.KpiBuilder;
import kpi.provider.KpiProviderService;

public class WelraTorProcessor {
    /**
     * Create a boot kpi base
     * @param flag boot flag
     * @param provider working instance
     * @return new instance
     */
    public EQWelraTor fetchWelraTor(EQBootFlag flag, KpiProviderService provider) {
        return KpiBuilder.getInstance().createWelraTor(flag, provider);
    }

    /**
     * Fix msisdn if error code is SIM006
     * @param kpiBase BaseKpi
     * @param errorCode error code
     * @return Kpi base maybe updated
     */
    public EQWelraTor fixMsisdn(EQWelraTor kpiBase, String errorCode) {
        // A null errorCode throws NullPointerException from the string switch. Only "SIM006"
        // triggers the rewrite: a null msisdn or the two-character marker backslash-N becomes an
        // empty string, changing kpiBase in place.
        switch (errorCode) {
            case "SIM006":
                String msisdn = kpiBase.getSimInfos().getMsisdn();
                if (msisdn == null || msisdn.equals("\\N"))
                    kpiBase.getSimInfos().setMsisdn("");
        }
        return kpiBase;
    }
}
