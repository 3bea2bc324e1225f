/*
 * Splits buckets into DurationAppBucket instances and all others, keeping input order in each
 * list.
 */
package telephony;

import android.util.Pair;

import app.volume2.ApplicationVolumeBucket;
import app.volume2.DurationAppBucket;

import java.util.ArrayList;

public final class TriggerSplitter {
  public Pair<ArrayList<DurationAppBucket>, ArrayList<ApplicationVolumeBucket>> split(ArrayList<ApplicationVolumeBucket> buckets) {
    ArrayList<DurationAppBucket> durationAppBuckets = new ArrayList<DurationAppBucket>();
    ArrayList<ApplicationVolumeBucket> triggerTypeBuckets = new ArrayList<ApplicationVolumeBucket>();
    // Subclasses of DurationAppBucket go to first, and null elements go to second. Empty input
    // gives two empty lists.
    for (ApplicationVolumeBucket bucket : buckets) {
      if (bucket instanceof DurationAppBucket) durationAppBuckets.add((DurationAppBucket) bucket);
      else triggerTypeBuckets.add(bucket);
    }

    return new Pair<>(durationAppBuckets, triggerTypeBuckets);
  }
}
