package appstats;

import app.usage10.ApplicationUsageBucket;

/**
 * Turns an application usage bucket into a usage entry of the application statistics cubes.
 */
public class UsageConverter {

    public UsageConverter() {
    }

    /**
     * @return the usage entry, or null for a bucket without package name, which no cube row can hold.
     * Usage buckets carry no subscription id, so the entry has -1.
     */
    public ConvertedUsage convert(ApplicationUsageBucket bucket) {
        if (bucket == null || bucket.getPackageName() == null) {
            return null;
        }
        return ConvertedUsage.usage(bucket.getPackageName(), bucket.getAppName(), bucket.getAppVersion(),
                bucket.getRoaming(), bucket.getGeneration(), bucket.getStartTime(), bucket.getEndTime(),
                bucket.getSubscriberId(), -1,
                bucket.getUseDuration(), bucket.getLaunches(), bucket.getExtraCounters());
    }
}
