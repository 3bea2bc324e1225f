package netfilter;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import app.volume2.ApplicationVolumeBucket;

/**
 * Copies of volume buckets with some values replaced.
 */
final class Buckets {

    private Buckets() {
    }

    static boolean isMobile(ApplicationVolumeBucket bucket) {
        return bucket.getGeneration() != EQNetworkGeneration.WIFI;
    }

    static ApplicationVolumeBucket copy(ApplicationVolumeBucket b, EQNetworkGeneration generation, int roaming, boolean dataActivity, boolean metered) {
        return new ApplicationVolumeBucket(b.getUid(), b.getPackageName(), b.getAppVersion(), b.getAppName(), b.getState(),
                roaming, generation, b.getStartTime(), b.getEndTime(), b.getDownloadedBytes(), b.getUploadedBytes(),
                dataActivity, metered, b.getSubscriberId(), b.getSubscriptionId());
    }
}
