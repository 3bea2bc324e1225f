package netfilter;

import java.util.ArrayList;

import app.trigger2.NetworkResultFilter;
import app.volume2.ApplicationVolumeBucket;

/**
 * Sets the roaming value of the mobile buckets from the triggers: 2 when roaming, 1 when not.
 */
public class SimCountFilter implements NetworkResultFilter {

    public final boolean roaming;

    public SimCountFilter(boolean roaming) {
        this.roaming = roaming;
    }

    @Override
    public ArrayList<ApplicationVolumeBucket> apply(final ArrayList<ApplicationVolumeBucket> incomingBucket) {
        int value = roaming ? 2 : 1;
        ArrayList<ApplicationVolumeBucket> result = new ArrayList<>(incomingBucket.size());
        for (ApplicationVolumeBucket b : incomingBucket) {
            result.add(Buckets.isMobile(b) ? Buckets.copy(b, b.getGeneration(), value, b.isDataActivity(), b.isMetered()) : b);
        }
        return result;
    }
}
