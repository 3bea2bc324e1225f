/*
 * Turns a snapshot delta into one flat list of buckets. Each application volume gets a bucket when
 * its UID is found in the merged application info and its connection type is not 2. Each non-null
 * global entry whose type is not 2 gets an "OS Services" bucket, and a duration bucket for the
 * delta's time range comes last. The first loop sums application bytes per connection type, and
 * the second loop subtracts those sums from the global totals. The application loop must therefore
 * run first, and the OS bucket carries only the traffic left over, floored at zero.
 */
package com.v3d.zalveren.internal.provider.impl.applications.volume.cube.model.input;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import app.volume2.ApplicationVolumeBucket;
import app.volume2.BucketFactory;
import app.volume2.DurationAppBucket;
import app.volume3.ApplicationVolume;
import app.volume3.GlobalData;
import app.snapshot.SnapshotDelta;
import app.log.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.loader.AppInfoMerger;

/**
 * This class maps a {@link SnapshotDelta} to the {@link ApplicationVolumeBucket} list
 * of each application, of the OS services and of the covered duration.
 */
public class MapperFromSnapshotDeltaToData {

    /**
     * The logger tag
     */
    private final static String TAG = "V3D-APP-STATS";

    /**
     * The application information index
     */
    public final AppInfoMerger applicationInfoIndex = new AppInfoMerger();

    /**
     * Builder of {@link ApplicationVolumeBucket} from {@link ApplicationVolume}
     */
    public final BucketFactory usageBuilder = new BucketFactory();

    /**
     * The constructor
     */
    public MapperFromSnapshotDeltaToData() {
    }

    /**
     * This method is used to transform a {@link SnapshotDelta} in {@link ApplicationVolumeBucket}
     * @param delta contains the Application information and volume information for each periods
     * @return the usage for each application
     */
    public List<ApplicationVolumeBucket> map(SnapshotDelta delta) {
        List<ApplicationVolumeBucket> appUsages = new ArrayList<>();

        // Bytes downloaded or uploaded by application for each connection type
        final HashMap<Integer, Long> cumulatedDownload = new HashMap<Integer, Long>(){{
            // The keys start at zero so that the get-and-add below has a value to add to for
            // connection types -1, 0 and 1.
            put(-1,0L);
            put(0,0L);
            put(1,0L);
        }};
        final HashMap<Integer, Long> cumulatedUpload = new HashMap<Integer, Long>(){{
            put(-1,0L);
            put(0,0L);
            put(1,0L);
        }};

        // The merged index maps UID to ApplicationInfo. A volume whose UID is not in it gets no
        // bucket, so its bytes stay in the OS remainder computed later.
        final HashMap<Integer, ApplicationInfo> applicationInfoHashMap = applicationInfoIndex.mergeApplications(delta.getApplicationsInfo());
        for(ApplicationVolume volume : delta.getApplicationDeltas().values()) {

            // Volumes with UID -5 are kept only on connection type 0, and all other types are
            // skipped before the lookup.
            if(volume.getUid() == -5 && volume.getConnectionType() != 0) {
              continue;
            }

            // get the ApplicationInformation using the UID
            ApplicationInfo applicationInfo = applicationInfoHashMap.get(volume.getUid());
            if(applicationInfo != null) {
                // Type 2 volumes create no bucket and add nothing to the totals, the same as in
                // the global loop below.
                if(volume.getConnectionType() != 2) {
                    ApplicationVolumeBucket usage = usageBuilder.createBucket(delta.getParsingMethod(),volume, applicationInfo);
                    appUsages.add(usage);

                    LogHelper.debug(
                            TAG,
                            "Application data : [ connection type: " + volume.getConnectionType() +
                                    ", Download: " + volume.getDownloadedBytes() + ", Upload : " + volume.getUploadedBytes() + "]"
                    );

                    // Cumulate uploaded and downloaded bytes by connection type
                    cumulatedDownload.put(volume.getConnectionType(), cumulatedDownload.get(volume.getConnectionType()) + volume.getDownloadedBytes());
                    // These running sums per type are what the global loop subtracts, so every
                    // application bucket added here lowers the OS bucket for that type.
                    cumulatedUpload.put(volume.getConnectionType(), cumulatedUpload.get(volume.getConnectionType()) + volume.getUploadedBytes());
                }
            }
        }

        for(GlobalData globalData : delta.getGlobalDeltas().values()) {
            if(globalData != null && globalData.getConnectionType() != 2) {
                final int connectionType = globalData.getConnectionType();

                LogHelper.debug(
                        TAG,
                        "Application data : [ connection type: " + connectionType +
                                ", Download: " + globalData.getDownloadedBytes() + ", Upload : " + globalData.getUploadedBytes() + "]"
                );

                // Example: a global download of 1000 with 800 summed from applications on the same
                // type gives 200. If the applications summed 1200 instead, the max clamps the
                // result to 0 rather than going negative.
                final long currentTxBytes = Math.max(0, globalData.getDownloadedBytes() - cumulatedDownload.get(connectionType));
                final long currentRxBytes = Math.max(0, globalData.getUploadedBytes() - cumulatedUpload.get(connectionType));

                // The OS bucket takes the delta's begin and end times, not the global entry's, and
                // uses a fixed package name with -1 in both numeric fields.
                ApplicationVolumeBucket usage = new ApplicationVolumeBucket(
                        delta.getParsingMethod(),
                        "com.android.os",
                        "",
                        "OS Services",
                        -1,
                        -1,
                        usageBuilder.toNetworkGeneration(connectionType),
                        delta.getBeginTimestamp(),
                        delta.getEndTimestamp(),
                        currentTxBytes,
                        currentRxBytes,
                        false,
                        false,
                        globalData.getSubscriberId(),
                        globalData.getSubscriptionId());
                appUsages.add(usage);
            }
        }

        // This is added after both loops, so the list always ends with it, even when neither loop
        // adds anything. It uses the delta's own subscriber and subscription, not those of an
        // entry.
        final DurationAppBucket durationUsage = new DurationAppBucket(delta.getBeginTimestamp(),delta.getEndTimestamp(), delta.getSubscriberId(), delta.getSubscriptionId());
        appUsages.add(durationUsage);

        return appUsages;
    }
}
