/*
 * Brings an application usage snapshot up to a requested time and collects per-application volume
 * buckets on the way. buildSnapshot lists the installed applications and calls
 * updateSnapshotFromBuckets. That method queries the snapshot factory one interval at a time from
 * the last snapshot's end, diffs each result against the previous state, and appends the mapped
 * buckets, cut to hourly KPI intervals, to the caller's list. If the result began more than a day
 * before the requested time, a query from that day's start replaces it.
 */
package com.v3d.zalveren.internal.provider.impl.applications.volume.action.actions;

import android.content.Context;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import app.appcheck.AcceptAllApplicationFilter;

import app.store.ActionCallback;

import app.log.LogHelper;

import app.net2.TimeUtils;

import app.snapshot.SnapshotDelta;

import app.task.ApplicationSnapshotTask;

import app.usage2.UsageSource;

import app.usage2.UsageSummary;

import app.volume2.ApplicationVolumeBucket;

import app.volume2.BucketAdjuster;

import app.volume2.DurationBucket;

import app.volume3.ApplicationVolume;

import app.volume3.GlobalData;

import app.volume3.Snapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * This class is used to update db for application volume and duration
 */
public class UpdateActionDb extends ApplicationSnapshotTask {



    public UpdateActionDb(Context pContext, int pPhoneID, String pName, UsageSource pUsageSource, ActionCallback pActionCallback, boolean pIsGrantUsage) {
        super(pContext, pPhoneID,  pName, pUsageSource, pActionCallback, pIsGrantUsage);
    }

    /**
     * Check if we should do a new snapshot (after a day for example) from the supplied date
     * @param pSnapshotDate snapshot date in epoch time
     */
    public final boolean isSnapshotStale(long pSnapshotDate, long pInputDate){
        // 24*60*60*1000 = 86,400,000 ms. The test is strict: with a snapshot date of 0, an input
        // of 86,400,000 is not stale but 86,400,001 is.
        long mDaySnapshot = 24*60*60*1000;
        return pSnapshotDate + mDaySnapshot < pInputDate;
    }

    @Override
    public Snapshot buildSnapshot(Snapshot pLastSnapshot, long pTime, ArrayList<ApplicationVolumeBucket> pBuckets) throws Exception {
        ArrayList<ApplicationInfo> mApplicationInfo = appInfoLoader.getInstalledApps(new AcceptAllApplicationFilter());

        // Buckets are appended to pBuckets here, before the staleness check, so the caller keeps
        // them even when the stale path returns a different snapshot.
        Snapshot mUpdatedSnapshot = updateSnapshotFromBuckets(mApplicationInfo, pLastSnapshot, pTime, pBuckets);

        // Staleness is judged on the begin timestamp, so a snapshot whose end keeps advancing
        // still goes stale.
        boolean mIsStaleSnapshot = isSnapshotStale(mUpdatedSnapshot.getBeginTimestampInMillis(), pTime);

        if (!mIsStaleSnapshot) {
            return mUpdatedSnapshot;
        }

        // If the current snapshot is more than one day old, just do a full parsing
        UsageSummary mCurrentUsage = new UsageSummary.Builder(mApplicationInfo, name, slot)
                .setStartTime(TimeUtils.startOfDay(pTime))
                .setEndTime(pTime)
                .build();
        return snapshotFactory.query(mCurrentUsage);
    }

    /**
     * Update the snapshot from the bucket depending on the moment where we want to generate the snapshot
     * @return the updated snapshot
     * @throws Exception
     */
    public Snapshot updateSnapshotFromBuckets(ArrayList<ApplicationInfo> pApplicationsInfo, Snapshot pLastSnapshot, long pMillis, List<ApplicationVolumeBucket> pBuckets) throws Exception {
        // With no intervals to query, duplicate uids are removed on pLastSnapshot itself and that
        // same object is returned.
        Snapshot mSnapshot = pLastSnapshot;

        // The set holds the applications from the last snapshot plus those installed now,
        // de-duplicated by ApplicationInfo equality, with the last snapshot's entries first.
        // Applications removed since then are therefore still queried.
        LinkedHashSet<ApplicationInfo> mApplications = new LinkedHashSet<ApplicationInfo>() {
            {
                addAll(pLastSnapshot.getApplicationsInfo());
                addAll(appInfoLoader.getInstalledApps());
            }
        };

        List<DurationBucket> mSnapshotIntervals = ApplicationSnapshotTask.splitIntervals(
                pLastSnapshot.getEndTimestampInMillis(),
                pMillis,
                snapshotFactory.getSourceType()
        );

        // Split into one hour intervals
        List<DurationBucket> mKpiIntervals = TimeUtils.splitIntoIntervals(
                pLastSnapshot.getEndTimestampInMillis(),
                pMillis,
                3600000L
        );

        LogHelper.info("UpdateActionDb", "Will request buckets " + mSnapshotIntervals + " for KPIs " + mKpiIntervals + " (" + pLastSnapshot.getEndTimestampInMillis() + " -> " + pMillis + ")");

        // Do delta computation for each missing interval
        Snapshot mPreviousSnapshot = mSnapshot;
        // Only the first interval is diffed against the last snapshot; mPreviousSnapshot is then
        // reset. Each later interval is diffed against an empty snapshot that begins and ends at
        // its own start and is built from the latest query's ids and parsing method.
        for (DurationBucket snapshotInterval : mSnapshotIntervals) {

            if (mPreviousSnapshot == null) {
                mPreviousSnapshot = new Snapshot(
                        mSnapshot.getParsingMethod(),
                        mSnapshot.getSubscriberId(),
                        mSnapshot.getSubscriptionId(),
                        snapshotInterval.getStartTimeMillis(),
                        snapshotInterval.getStartTimeMillis(),
                        new ArrayList<GlobalData>(),
                        new ArrayList<ApplicationVolume>(),
                        pApplicationsInfo);
            }

            mSnapshot = snapshotFactory.query(new UsageSummary.Builder(new ArrayList<>(mApplications), name, slot).setStartTime(snapshotInterval.getStartTimeMillis()).setEndTime(snapshotInterval.getEndTimeMillis()).build());

            SnapshotDelta mDelta = deltaCalculator.diffSnapshots(mSnapshot, mPreviousSnapshot);

            List<ApplicationVolumeBucket> mSnapshotBuckets = deltaMapper.map(mDelta);
            mPreviousSnapshot = null;

            // Each interval's buckets are split along the hourly KPI intervals and appended in
            // interval order.
            pBuckets.addAll(BucketAdjuster.splitByDuration(mSnapshotBuckets, snapshotInterval, mKpiIntervals));
        }

        mSnapshot.removeDuplicateUids();
        return mSnapshot;
    }

}
