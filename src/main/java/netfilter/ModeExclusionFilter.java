package netfilter;

import java.util.ArrayList;

import app.trigger2.NetworkResultFilter;
import app.volume2.ApplicationVolumeBucket;

/**
 * For a SIM that is not the default data SIM: its mobile buckets are dropped, since mobile data
 * goes through the default data SIM; Wi-Fi buckets are kept.
 */
public class ModeExclusionFilter implements NetworkResultFilter {

    /**
     * Source type of the parser that produced the buckets.
     */
    public final int sourceType;

    public ModeExclusionFilter(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public ArrayList<ApplicationVolumeBucket> apply(final ArrayList<ApplicationVolumeBucket> incomingBucket) {
        ArrayList<ApplicationVolumeBucket> result = new ArrayList<>(incomingBucket.size());
        for (ApplicationVolumeBucket bucket : incomingBucket) {
            if (!Buckets.isMobile(bucket)) {
                result.add(bucket);
            }
        }
        return result;
    }
}
