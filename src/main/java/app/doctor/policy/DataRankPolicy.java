package app.doctor.policy;

import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

/**
 * Data Rank Policy
 * <p>
 * Ranks missing data and missing coverage apart from the other reasons.
 * </p>
 */
public class DataRankPolicy implements RankPolicy
{
    @Override
    public int rank(RejectedReason reason)
    {
        // Coverage and data-availability reasons rank 2 and all others rank 5. A null reason
        // throws NullPointerException.
        switch (reason)
        {
            case DATA_NOT_AVAILABLE:
            case NETWORK_NO_COVERAGE:
            case DATA_NOT_AVAILABLE_FROM_DETAILED:
                return 2;
            default:
                return 5;
        }
    }
}
