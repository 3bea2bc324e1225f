package app.trigger2;

import app.volume2.ApplicationVolumeBucket;

import java.util.ArrayList;

/**
 * Filter applied to a list of application volume buckets.
 */
public interface NetworkResultFilter {


    /**
     * Implementations take the incoming buckets and return the filtered list.
     */
    ArrayList<ApplicationVolumeBucket> apply(final ArrayList<ApplicationVolumeBucket> incomingBucket);
}
