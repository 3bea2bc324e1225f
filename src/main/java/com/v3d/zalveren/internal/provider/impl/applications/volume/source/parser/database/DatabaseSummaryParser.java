package com.v3d.zalveren.internal.provider.impl.applications.volume.source.parser.database;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.os.RemoteException;

import telephony.SubscriptionResolver;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;

import app.log.LogHelper;

import app.volume3.ApplicationVolume;
import app.volume3.GlobalData;
import app.volume3.Snapshot;
import app.usage2.UsageSummary;

import app.netstats.NetworkStatsBuffer;
import app.netstats.CodeMapper;

import app.net2.TimeUtils;

/**
 * This class is used to parser database (to the Android framework
 * API {@link android.app.usage.NetworkStatsManager}).
 */
public class DatabaseSummaryParser extends CodeMapper {

    /**
     * The NetworkStatsManager used to parser information
     */
    public final NetworkStatsManager statsManager;

    /**
     * Logger of the parsed buckets
     */
    public final NetworkStatsBuffer bucketLogger = new NetworkStatsBuffer("NetworkStats");

    /**
     * Creates a parser reading from the given NetworkStatsManager
     */
    public DatabaseSummaryParser(NetworkStatsManager statsManager, SubscriptionResolver subscriptionResolver) {
        // The subscription resolver is accepted but not stored, so nothing in this class uses it.
        this.statsManager = statsManager;
    }

    @Override
    public Snapshot query(UsageSummary usageSummary) throws Exception {
        return buildSummary(
                usageSummary.getApplications(),
                usageSummary.getLabel(),
                usageSummary.getCount(),
                usageSummary.getStartTime(),
                usageSummary.getEndTime()
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSourceType() {
        // Written into every Snapshot this parser builds, so changing it changes how snapshots are
        // tagged.
        return 3;
    }

    /**
     * Builds the snapshot of the device and application volumes between the given dates.
     */
    public Snapshot buildSummary(ArrayList<ApplicationInfo> applications, String subscriberId, int subscriptionID, long beginDateInMillis, long endDateInMillis) throws RemoteException {
        // Both queries start at the start of the two-hour bucket holding the begin date (7200000
        // ms). For example, a begin of 8000000 ms queries from 7200000 ms, while the snapshot
        // still records the unrounded begin date.
        final long startingDate = TimeUtils.getBucketStart(beginDateInMillis, 7200000L);
        return new Snapshot(
                getSourceType(),
                subscriberId,
                subscriptionID,
                beginDateInMillis,
                endDateInMillis,
                queryDeviceSummaries(subscriberId, subscriptionID, startingDate, endDateInMillis),
                queryAppSummaries(subscriberId, subscriptionID, startingDate, endDateInMillis),
                applications
        );
    }

    /**
     * This method is used to compute the global device information.
     *
     * @param subscriberId             Contains the current active SubscriberId
     * @param subscriptionID           The subscription index
     * @param beginDateInMillis        The start boundary date
     * @param endDateInMillis          The end boundary date
     */
    public final ArrayList<GlobalData> queryDeviceSummaries(String subscriberId, int subscriptionID, long beginDateInMillis, long endDateInMillis) throws RemoteException {

        // Both bounds come from the begin date, so the two logged queries cover exactly the single
        // two-hour bucket that contains it.
        final long bucketBeginDateInMillis = TimeUtils.getBucketStart(beginDateInMillis, 7200000L);
        final long bucketEndDateInMillis = TimeUtils.getBucketEnd(beginDateInMillis, 7200000L);

        // Log the device summaries of the two-hour bucket containing the begin date
        LogHelper.verbose(
                "V3D-APP-STATS",
                queryDeviceSummary(
                        0,
                        subscriberId,
                        subscriptionID,
                        bucketBeginDateInMillis,
                        bucketEndDateInMillis
                ).toString()
        );
        // These extra queries only feed the verbose log; their results are discarded and they add
        // two more stats service calls.
        LogHelper.verbose(
                "V3D-APP-STATS",
                queryDeviceSummary(
                        1,
                        subscriberId,
                        subscriptionID,
                        bucketBeginDateInMillis,
                        bucketEndDateInMillis
                ).toString()
        );

        //Listing of the different possible connection types
        return new ArrayList<GlobalData>() {{
            // Only network types 0 and 1 are queried, so the result always holds exactly two
            // entries, mobile then wifi.
            add(queryDeviceSummary(0, subscriberId, subscriptionID, beginDateInMillis, endDateInMillis));
            add(queryDeviceSummary(1, subscriberId, subscriptionID, beginDateInMillis, endDateInMillis));
        }};
    }

    /**
     * This method is used to compute the device summary use by the information.
     *
     * @param networkType              The type of network to filter the query with: 0 for mobile or 1 for wifi.
     *                                 All networks of this type for the
     *                                 provided subscriberId (i.e. IMSI) will be included in the
     *                                 summary.
     * @param subscriberId             Contains the current active SubscriberId
     * @param subscriptionID           The subscription index
     * @param beginDateInMillis        The start boundary date
     * @param endDateInMillis          The end boundary date
     * @return A {@link GlobalData} object which aggregates all the selected data.
     * @throws RemoteException If an exception occurs during the query
     */
    public final GlobalData queryDeviceSummary(int networkType, String subscriberId, int subscriptionID, long beginDateInMillis, long endDateInMillis) throws RemoteException {
        // The device bucket's own start and end timestamps are stored, not the requested bounds.
        final NetworkStats.Bucket bucketByDevices = statsManager.querySummaryForDevice(networkType, subscriberId, beginDateInMillis, endDateInMillis);
        // Raw framework values for roaming, state and network type are remapped before they are
        // stored, so the stored codes are not the framework constants.
        final int roaming = mapOneOrTwo(bucketByDevices.getRoaming());
        return new GlobalData(
                subscriberId,
                subscriptionID,
                bucketByDevices.getStartTimeStamp(),
                bucketByDevices.getEndTimeStamp(),
                mapOneOrTwoAlt(bucketByDevices.getState()),
                mapZeroOrOne(networkType),
                roaming,
                bucketByDevices.getRxBytes(),
                bucketByDevices.getTxBytes()
        );
    }

    /**
     * This method is used to compute the application summary use by the provider.
     *
     * @param subscriberId             Contains the current active SubscriberId
     * @param subscriptionID           The subscription index
     * @param beginDateInMillis        The start boundary Date
     * @param endDateInMillis          The end boundary Date
     * @return A list of {@link ApplicationVolume} object which aggregates all the selected data.
     * @throws RemoteException If an exception occurs during the query
     */
    public final ArrayList<ApplicationVolume> queryAppSummaries(final String subscriberId, final int subscriptionID, final long beginDateInMillis, final long endDateInMillis) throws RemoteException {

        return new ArrayList<ApplicationVolume>() {{
            // Mobile buckets come before wifi buckets; a RemoteException from either query loses
            // both.
            addAll(queryAppBuckets(0, subscriberId, subscriptionID, beginDateInMillis, endDateInMillis));
            addAll(queryAppBuckets(1, subscriberId, subscriptionID, beginDateInMillis, endDateInMillis));
        }};
    }

    /**
     * This method is used to compute the application summary use by the provider.
     *
     * @param networkType              The type of network to filter the query with: 0 for mobile or 1 for wifi.
     *                                 All networks of this type for the
     *                                 provided subscriberId (i.e. IMSI) will be included in the
     *                                 summary.
     * @param subscriberId             Only return data belonging to the current active SubscriberId
     * @param subscriptionID           The subscription index
     * @param beginDateInMillis        The start boundary date
     * @param endDateInMillis          The end boundary date
     * @return A list of {@link ApplicationVolume} objects, one for each bucket of the query.
     * @throws RemoteException If an exception occurs during the query
     */
    public ArrayList<ApplicationVolume> queryAppBuckets(int networkType, String subscriberId, int subscriptionID, long beginDateInMillis, long endDateInMillis) throws RemoteException {

        final ArrayList<ApplicationVolume> volumes = new ArrayList<>();
        NetworkStats stats = statsManager.querySummary(networkType, subscriberId, beginDateInMillis, endDateInMillis);
        // One bucket is reused: getNextBucket overwrites it on each pass, so every value must be
        // copied into the volume before the next call.
        NetworkStats.Bucket bucket = newBucket();
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            // The buffer records each bucket as it is read and is flushed only after the loop, so
            // a failure in between leaves its entries unflushed.
            bucketLogger.add(bucket, networkType, subscriberId);

            int roamingValue = mapOneOrTwo(bucket.getRoaming());
            ApplicationVolume volume = new ApplicationVolume(
                    subscriberId,
                    subscriptionID,
                    bucket.getStartTimeStamp(),
                    bucket.getEndTimeStamp(),
                    bucket.getUid(),
                    mapOneOrTwoAlt(bucket.getState()),
                    mapZeroOrOne(networkType),
                    roamingValue,
                    bucket.getRxBytes(),
                    bucket.getTxBytes()
            );
            volumes.add(volume);
        }

        // Close the stats for this summary information
        stats.close();
        // close runs only when iteration completes normally; an exception inside the loop skips
        // both close and flush.
        bucketLogger.flush();
        return volumes;
    }

    /**
     * This method is used to create a new empty {@link android.app.usage.NetworkStats.Bucket}
     *
     * @return a new instance of {@link android.app.usage.NetworkStats.Bucket}
     */
    public NetworkStats.Bucket newBucket() {
        return new NetworkStats.Bucket();
    }
}
