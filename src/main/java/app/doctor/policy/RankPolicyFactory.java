package app.doctor.policy;

import com.v3d.zalveren.external.EQServiceMode;

/**
 * Policy factory
 * <p>
 *     Use to create a {@link RankPolicy} instance by considering to provide service mode.
 * </p>
 */
public class RankPolicyFactory
{
    /**
     * Create a new instance of the Rank Policy
     *
     * @param mode the service mode
     *
     * @return the rank policy
     */
    public RankPolicy selectPolicy(EQServiceMode mode)
    {
        // Only SSM ranks coverage and data-availability reasons apart. Every other mode, null
        // included, gets the uniform default policy.
        if (mode == EQServiceMode.SSM)
        {
            return new DataRankPolicy();
        }

        return new DefaultRankPolicy();
    }
}
