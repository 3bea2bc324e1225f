package bearer;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQRadioBearer;

/**
 * Best bearer the customer had on the home network, from the best network generation code kept
 * by the user metrics (the ordinal of {@link EQNetworkDetailedGeneration}).
 */
public class BearerInfo {

    public final int generationCode;

    public BearerInfo(int generationCode) {
        this.generationCode = generationCode;
    }

    public EQNetworkDetailedGeneration getGeneration() {
        EQNetworkDetailedGeneration[] values = EQNetworkDetailedGeneration.values();
        return generationCode >= 0 && generationCode < values.length ? values[generationCode] : EQNetworkDetailedGeneration.UNKNOWN;
    }

    /**
     * @return the typical bearer of the best generation
     */
    public EQRadioBearer getBearer() {
        switch (getGeneration()) {
            case NORM_GSM:
                return EQRadioBearer.GSM;
            case NORM_2G:
                return EQRadioBearer.GPRS;
            case NORM_2GP:
                return EQRadioBearer.EDGE;
            case NORM_3G:
                return EQRadioBearer.UMTS;
            case NORM_3GP:
                return EQRadioBearer.HSPAP;
            case NORM_4G:
                return EQRadioBearer.LTE;
            case NORM_4GP:
            case NORM_5G:
                return EQRadioBearer.LTE_A;
            default:
                return EQRadioBearer.UNKNOWN;
        }
    }
}
