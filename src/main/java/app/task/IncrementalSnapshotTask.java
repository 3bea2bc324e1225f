/*
 * Builds a new snapshot from the last stored one by querying usage over the period since it,
 * capped at three days. The difference at each step becomes hourly volume buckets. Intervals come
 * from splitIntervals using the source type. Each interval is queried, diffed against the previous
 * snapshot, mapped, and split across one-hour spans.
 */
package app.task;

import android.content.Context;

import app.log.LogHelper;
import app.net2.TimeUtils;
import app.store.ActionCallback;
import app.usage2.UsageSource;
import app.usage2.UsageSummary;
import app.volume2.ApplicationVolumeBucket;
import app.volume2.BucketAdjuster;
import app.volume2.DurationBucket;
import app.volume3.Snapshot;
import app.snapshot.SnapshotDelta;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IncrementalSnapshotTask
        extends ApplicationSnapshotTask
{
    public IncrementalSnapshotTask(Context context,
                                   int slot,
                                   String name,
                                   UsageSource snapshotFactory,
                                   ActionCallback snapshotStore,
                                   boolean collectApplications)
    {
        super(context, slot, name, snapshotFactory, snapshotStore, collectApplications);
    }

    @Override
    public Snapshot buildSnapshot(Snapshot lastKnownSnapshot,
                                  long now,
                                  ArrayList<ApplicationVolumeBucket> buckets) throws Exception
    {
        // Uses the now argument, so the start and end come from the same instant.
        long startTimestamp = clampStartTime(now,
                lastKnownSnapshot.getEndTimestampInMillis(),
                3,
                TimeUnit.DAYS);

        LogHelper.verbose("V3D-APP-STATS", "executeWithLastSnapshot: endTimestamp: " + lastKnownSnapshot.getEndTimestampInMillis());
        LogHelper.verbose("V3D-APP-STATS", "use " + startTimestamp + " as starting point");

        // The first diff is taken against the stored snapshot, and after that each interval is
        // diffed against the one before it.
        Snapshot previous = lastKnownSnapshot;
        Snapshot current;
        List<DurationBucket> timesIntervals = splitIntervals(startTimestamp, now, snapshotFactory.getSourceType());
        List<DurationBucket> hourDurations = TimeUtils.splitIntoIntervals(startTimestamp, now, TimeUnit.HOURS.toMillis(1));

        for (DurationBucket timesInterval : timesIntervals) {
            // Reuses the stored snapshot's application list instead of reloading the installed
            // apps.
            final UsageSummary query = new UsageSummary.Builder(lastKnownSnapshot.getApplicationsInfo(), name, slot)
                    .setStartTime(timesInterval.getStartTimeMillis())
                    .setEndTime(timesInterval.getEndTimeMillis())
                    .build();

            current = snapshotFactory.query(query);
            final SnapshotDelta delta = deltaCalculator.diffSnapshots(current, previous);
            // Appends to the caller's list, which get then returns.
            buckets.addAll(BucketAdjuster.splitByDuration(deltaMapper.map(delta), timesInterval, hourDurations));

            previous = current;
        }

        // Returns the last interval's snapshot, or the stored one unchanged when no interval was
        // produced, for example with an unsupported source type.
        return previous;
    }
}
