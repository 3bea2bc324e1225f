package netfilter;

import java.util.ArrayList;

import app.trigger2.NetworkResultFilter;
import app.volume2.ApplicationVolumeBucket;

/**
 * Marks the buckets of a period with data activity, and whether the screen was on.
 */
public class UserActivityWifiFilter implements NetworkResultFilter {

    public final boolean dataActivity;
    public final boolean screenOn;

    public UserActivityWifiFilter(boolean dataActivity, boolean screenOn) {
        this.dataActivity = dataActivity;
        this.screenOn = screenOn;
    }

    @Override
    public ArrayList<ApplicationVolumeBucket> apply(final ArrayList<ApplicationVolumeBucket> incomingBucket) {
        ArrayList<ApplicationVolumeBucket> result = new ArrayList<>(incomingBucket.size());
        for (ApplicationVolumeBucket b : incomingBucket) {
            result.add(Buckets.copy(b, b.getGeneration(), b.getRoaming(), dataActivity, screenOn));
        }
        return result;
    }
}
