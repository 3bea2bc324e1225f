package bucket;

import app.usage10.ApplicationUsageBucket;
import app.volume.ApplicationVolumeBucket;
import appstats.ConvertedUsage;
import appstats.UsageConverter;
import kpi.provider.TimedEventStore;

/**
 * Maps the buckets of the volume and usage providers to entries of the application statistics
 * cube.
 */
public class BucketMapper {

    public final UsageConverter usageConverter = new UsageConverter();

    /**
     * @return the cube entry, or null for a bucket of another kind.
     */
    public ConvertedUsage toModel(TimedEventStore.TimeRange item) {
        if (item instanceof ApplicationVolumeBucket) {
            return fromVolume((ApplicationVolumeBucket) item);
        } else if (item instanceof ApplicationUsageBucket) {
            return usageConverter.convert((ApplicationUsageBucket) item);
        }
        return null;
    }

    /**
     * State 2 is the foreground state; data activity 2 means transfers were active, so the bytes
     * count in the throughput volumes; screen-on bytes are counted when the screen was on.
     */
    public final ConvertedUsage fromVolume(ApplicationVolumeBucket bucket) {
        boolean foreground = bucket.getState() == 2;
        boolean active = bucket.getDataActivity() == 2;
        long dl = bucket.getDownloadedBytes();
        long ul = bucket.getUploadedBytes();
        Integer subscriptionId = bucket.getSubscriptionId();
        return new ConvertedUsage(true, bucket.getParsingMethod(), bucket.getPackageName(), bucket.getAppName(), bucket.getAppVersion(),
                bucket.getRoaming(), bucket.getGeneration(), bucket.getStartTime(), bucket.getEndTime(),
                bucket.getSubscriberId(), subscriptionId != null ? subscriptionId : -1,
                foreground ? dl : 0, foreground ? ul : 0, foreground ? 0 : dl, foreground ? 0 : ul,
                bucket.isScreenOn() ? dl : 0, bucket.isScreenOn() ? ul : 0,
                active ? dl : 0, active ? ul : 0,
                bucket.getMaxThroughputDlInKbps(), bucket.getMaxThroughputUlInKbps(),
                bucket.getDownloadDataActivityTime(), bucket.getUploadDataActivityTime(),
                bucket.getDownloadPercentile(), bucket.getUploadPercentile(),
                0, 0, null);
    }
}
