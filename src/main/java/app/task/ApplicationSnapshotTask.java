/*
 * Computes application volume buckets since the last stored snapshot and keeps the newest snapshot
 * for a later save. get loads the snapshot stored for slot. If there is none, it queries an
 * initial snapshot over the installed apps and returns no buckets. Otherwise the subclass's
 * buildSnapshot fills the bucket list and returns the new snapshot. When collectApplications is
 * set, the result is rebuilt with this task's name and the current installed apps. The snapshot is
 * only held in memory, so saveSnapshot must run after get to persist it.
 */
package app.task;

import android.content.Context;

import com.v3d.zalveren.internal.provider.impl.applications.volume.cube.model.input.MapperFromSnapshotDeltaToData;
import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import app.appcheck.AcceptAllApplicationFilter;
import app.loader.InstalledAppLoader;
import app.log.LogHelper;
import app.net2.TimeUtils;
import app.store.ActionCallback;
import app.store.StoredSnapshot;
import app.usage2.UsageSource;
import app.usage2.UsageSummary;
import app.volume2.ApplicationVolumeBucket;
import app.volume2.DurationBucket;
import app.volume3.Snapshot;
import snapshot.diff.SnapshotDiffer;
import trigger.ThrowingSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class ApplicationSnapshotTask implements ThrowingSupplier<ArrayList<ApplicationVolumeBucket>>
{
    public final int slot;
    public final String name;
    public final boolean collectApplications;
    public final UsageSource snapshotFactory;
    public final ActionCallback snapshotStore;
    public final InstalledAppLoader appInfoLoader;

    public final SnapshotDiffer deltaCalculator;
    public final MapperFromSnapshotDeltaToData deltaMapper;

    /**
     * Written by get and read by saveSnapshot. It stays null until get completes, so saving
     * earlier stores nothing.
     */
    public Snapshot lastSnapshot = null;

    /**
     * Builds the default app loader, delta mapper and differ, while the other constructor lets
     * them be supplied.
     */
    public ApplicationSnapshotTask(Context context,
                                   int slot,
                                   String name,
                                   UsageSource snapshotFactory,
                                   ActionCallback snapshotStore,
                                   boolean collectApplications) {
        this(slot,
                name,
                snapshotFactory,
                snapshotStore,
                new InstalledAppLoader(context),
                new MapperFromSnapshotDeltaToData(),
                new SnapshotDiffer(),
                collectApplications);
    }

    public ApplicationSnapshotTask(int slot,
                                   String name,
                                   UsageSource snapshotFactory,
                                   ActionCallback snapshotStore,
                                   InstalledAppLoader appInfoLoader,
                                   MapperFromSnapshotDeltaToData deltaMapper,
                                   SnapshotDiffer deltaCalculator,
                                   boolean collectApplications) {
        this.slot = slot;
        this.name = name;
        this.collectApplications = collectApplications;
        this.snapshotStore = snapshotStore;
        this.snapshotFactory = snapshotFactory;
        this.appInfoLoader = appInfoLoader;
        this.deltaCalculator = deltaCalculator;
        this.deltaMapper = deltaMapper;
    }

    @Override
    public ArrayList<ApplicationVolumeBucket> get() throws Exception {
        LogHelper.warn("V3D-APP-STATS", "Start task (" + Thread.currentThread().getName() + ", " + Thread.currentThread().getId() + ")");
        StoredSnapshot lastSavedSnapshot = loadLastSnapshot();

        Snapshot snapshot;
        ArrayList<ApplicationVolumeBucket> buckets = new ArrayList<>();
        // First run for this slot: the initial snapshot becomes the baseline and the bucket list
        // stays empty.
        if (lastSavedSnapshot == null) {
            snapshot = createInitialSnapshot();
        } else {
            // Captured once so that buildSnapshot works against a single end instant.
            final long now = System.currentTimeMillis();
            final Snapshot lastKnownSnapshot = lastSavedSnapshot.getSnapshot();
            snapshot = buildSnapshot(lastKnownSnapshot,now, buckets);
        }

        if (collectApplications) {
            final ArrayList<ApplicationInfo> installedApps = appInfoLoader.getInstalledApps(new AcceptAllApplicationFilter());
            // Copies every other field, replacing the name and the installed application list.
            snapshot = new Snapshot(snapshot.getParsingMethod(),
                    name,
                    snapshot.getSubscriptionId(),
                    snapshot.getBeginTimestampInMillis(),
                    snapshot.getEndTimestampInMillis(),
                    snapshot.getGlobal(),
                    snapshot.getApplications(),
                    installedApps);
        }

        lastSnapshot = snapshot;
        return buckets;
    }

    public abstract Snapshot buildSnapshot(Snapshot lastKnownSnapshot,
                                           long endTime,
                                           ArrayList<ApplicationVolumeBucket> buckets) throws Exception;

    /**
     * Save the last snapshot produced
     */
    public void saveSnapshot() {
        // Save the new snapshot
        if (lastSnapshot != null) {
            LogHelper.info("V3D-APP-STATS", "Will save snapshot " + lastSnapshot.toShortString());
            snapshotStore.save(new StoredSnapshot(lastSnapshot));
        }
    }

    /**
     * Returns the later of the last observed end and currentTime minus the trailing window.
     * Example with 3 DAYS: a last end 1 hour ago is kept, while one 5 days ago is replaced by now
     * minus 3 days, which limits how far back usage is queried.
     */
    public long clampStartTime(long currentTime, long lastObservedEndTime, int daysTrailing, TimeUnit trailingUnit) {
        long limit = trailingUnit.toMillis(daysTrailing);
        return Math.max(lastObservedEndTime, currentTime - limit);
    }

    /**
     * Returns whatever the store holds for slot, and get treats null as no previous snapshot.
     */
    public final StoredSnapshot loadLastSnapshot() {
        return snapshotStore.load(slot);
    }

    /**
     * Splits the range into buckets: one bucket for types 1, 2 and 4,
     * two-hour buckets for type 3, none for any other type.
     */
    public static List<DurationBucket> splitIntervals(long beginTime, long endTime, int type) {
        List<DurationBucket> durationBuckets = new ArrayList<>();

        // For types 1, 2 and 4, a range whose begin is at or after its end still yields one
        // bucket, while type 3 then yields none.
        switch (type) {
            case 1:
            case 2:
            case 4:
                durationBuckets.add(new DurationBucket(beginTime, endTime));
                break;
            case 3:
                long step = TimeUnit.HOURS.toMillis(2L);
                // Each bucket runs from max(beginTime, its floor boundary) to min(next boundary,
                // endTime), and then beginTime jumps to that boundary. The loop ends only if
                // nextBoundary returns a value above its input.
                while (beginTime < endTime) {
                    long startTime = Math.max(beginTime, TimeUtils.floorBoundary(beginTime, step));
                    long stopTime = Math.min(TimeUtils.nextBoundary(beginTime, step), endTime);
                    durationBuckets.add(new DurationBucket(startTime, stopTime));
                    beginTime = TimeUtils.nextBoundary(beginTime, step);
                }
        }
        return durationBuckets;
    }

    public final Snapshot createInitialSnapshot() throws Exception {
        final ArrayList<ApplicationInfo> installedApps = appInfoLoader.getInstalledApps(new AcceptAllApplicationFilter());
        final long now = System.currentTimeMillis();

        // Only an end time is set, so the query's start is whatever UsageSummary.Builder uses by
        // default.
        final UsageSummary initialQuery = new UsageSummary.Builder(installedApps, name, slot).setEndTime(now).build();
        return snapshotFactory.query(initialQuery);
    }
}
