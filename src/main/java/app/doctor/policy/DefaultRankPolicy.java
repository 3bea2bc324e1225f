package app.doctor.policy;

import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

/**
 * Default rank policy.
 * <p>
 * Gives every reason the same rank.
 *</p>
 */
public class DefaultRankPolicy implements RankPolicy
{
    @Override
    public int rank(RejectedReason reason)
    {
        // A null reason throws NullPointerException here; every other reason ranks 5.
        switch (reason)
        {
            default: return 5;
        }
    }
}
