/*
 * Maps each RejectedReason to a rank: the ten reasons listed here, from SIM and airplane mode
 * through filters and active period, get 5, and any other reason gets 1.
 */
package app.doctor.policy;

import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

/**
 * Network Filter Rank Policy
 */
public class NetworkRankPolicy implements RankPolicy
{
    @Override
    public int rank(RejectedReason reason)
    {
        switch (reason)
        {
            case NETWORK_NO_SIM_AVAILABLE:
            case NETWORK_AIRPLANE_MODE:
            case DATA_DISABLED_BY_USER:
            case DATA_DISABLED_BY_DATA_SAVER:
            case ROAMING_MODE_ENABLED:
            case SCREEN_IS_TURNED_ON:
            case WIFI_MODE_ENABLED:
            case DATA_DISABLED_BY_DOZE_MODE:
            case FILTERS_CONDITIONS_NOT_MET:
            case OUTSIDE_ACTIVE_PERIOD:
                return 5;
            // This also covers reasons such as DATA_NOT_AVAILABLE and NETWORK_NO_COVERAGE.
            default:
                return 1;
        }
    }
}
