package app.doctor.policy;

import com.v3d.zalveren.external.EQServiceMode;

/**
 * Picks the rank policy of a service mode. A reason ranked 5 ends the step as cancelled, any
 * other rank as skipped.
 */
public class RejectReasonMapper {

    private final RankPolicy onDemand = new DataRankPolicy();
    private final RankPolicy scheduled = new NetworkRankPolicy();
    private final RankPolicy fallback = new DefaultRankPolicy();

    /**
     * On demand (OCM) only a missing network or data skips the step; on schedule (SSM) every
     * state of the network the device can't help skips it; otherwise every reason cancels.
     */
    public RankPolicy forMode(EQServiceMode mode) {
        if (mode == EQServiceMode.OCM) {
            return onDemand;
        }
        if (mode == EQServiceMode.SSM) {
            return scheduled;
        }
        return fallback;
    }
}
