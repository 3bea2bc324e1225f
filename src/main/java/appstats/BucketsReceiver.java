package appstats;

import java.util.ArrayList;

import kpi.provider.TimedEventStore;

/**
 * Receives the volume and usage buckets collected by the application statistics executor.
 */
public interface BucketsReceiver {

    void onBucketsReceived(ArrayList<TimedEventStore.TimeRange> buckets);
}
