package app.doctor.policy;

import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

/**
 * Defines rank strategy for a {@link RejectedReason}
 */
public interface RankPolicy
{
    /**
     * Generate a priority for a given {@link RejectedReason}.
     *
     * @param reason the reason
     *
     * @return the priority for a given reason
     */
    int rank(RejectedReason reason);
}
