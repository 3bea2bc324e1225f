package netfilter;

import java.util.ArrayList;

import app.trigger2.NetworkResultFilter;
import app.volume2.ApplicationVolumeBucket;

/**
 * While tethering is on, the traffic of the tethered devices (uid -5) is no application's
 * traffic: its buckets are dropped.
 */
public class TetheringAdjustFilter implements NetworkResultFilter {

    /**
     * Uid under which the platform counts tethered traffic.
     */
    public static final int UID_TETHERING = -5;

    @Override
    public ArrayList<ApplicationVolumeBucket> apply(final ArrayList<ApplicationVolumeBucket> incomingBucket) {
        ArrayList<ApplicationVolumeBucket> result = new ArrayList<>(incomingBucket.size());
        for (ApplicationVolumeBucket bucket : incomingBucket) {
            if (bucket.getUid() != UID_TETHERING) {
                result.add(bucket);
            }
        }
        return result;
    }
}
