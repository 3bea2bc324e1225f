package netfilter;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.ArrayList;

import app.trigger2.NetworkResultFilter;
import app.volume2.ApplicationVolumeBucket;

/**
 * Gives the mobile buckets the network generation known from the triggers; Wi-Fi buckets keep
 * theirs.
 */
public class GenerationOverrideFilter implements NetworkResultFilter {

    public final EQNetworkGeneration generation;

    public GenerationOverrideFilter(EQNetworkGeneration generation) {
        this.generation = generation;
    }

    @Override
    public ArrayList<ApplicationVolumeBucket> apply(final ArrayList<ApplicationVolumeBucket> incomingBucket) {
        ArrayList<ApplicationVolumeBucket> result = new ArrayList<>(incomingBucket.size());
        for (ApplicationVolumeBucket b : incomingBucket) {
            result.add(Buckets.isMobile(b) ? Buckets.copy(b, generation, b.getRoaming(), b.isDataActivity(), b.isMetered()) : b);
        }
        return result;
    }
}
