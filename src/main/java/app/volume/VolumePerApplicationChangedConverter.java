/*
 * Turns an application volume bucket into an EQVolumePerApplicationChanged event by copying its
 * package, app name and version, state, roaming, generation, time range, byte counts and
 * subscriber id. When the bucket carries no subscription id, the injected SubscriptionResolver is
 * asked for one, keyed by the subscriber id, before the event is built.
 */
package app.volume;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.provider.events.EQVolumePerApplicationChanged;

import app.volume2.ApplicationVolumeBucket;
import telephony.SubscriptionResolver;

/**
 * Converter of {@link ApplicationVolumeBucket} to {@link EQVolumePerApplicationChanged}
 */
public class VolumePerApplicationChangedConverter {

    /**
     * Consulted only when a bucket's subscription id is null; it is the converter's only state.
     */
    public SubscriptionResolver subscriptionResolver;

    public VolumePerApplicationChangedConverter(SubscriptionResolver subscriptionResolver) {
        this.subscriptionResolver = subscriptionResolver;
    }

    /**
     * Reads every value from the bucket first, then fills in the subscription id, then passes the
     * values by position, so the event constructor's argument order must be kept.
     */
    public EQVolumePerApplicationChanged toVolumePerApplicationChanged(ApplicationVolumeBucket pApplicationVolumeBucket) {
        String subscriberId = pApplicationVolumeBucket.getSubscriberId();
        Integer subscriptionId = pApplicationVolumeBucket.getSubscriptionId();
        String packageName = pApplicationVolumeBucket.getPackageName();
        String appName = pApplicationVolumeBucket.getAppName();
        String appVersion = pApplicationVolumeBucket.getAppVersion();
        int state = pApplicationVolumeBucket.getState();
        int roaming = pApplicationVolumeBucket.getRoaming();
        EQNetworkGeneration generation = pApplicationVolumeBucket.getGeneration();
        long startTime = pApplicationVolumeBucket.getStartTime();
        long endTime = pApplicationVolumeBucket.getEndTime();
        long downloadedBytes = pApplicationVolumeBucket.getDownloadedBytes();
        long uploadedBytes = pApplicationVolumeBucket.getUploadedBytes();

        // The resolver's result replaces the null as is, unchecked, and goes straight into the
        // event.
        if (subscriptionId == null) {
            subscriptionId = this.subscriptionResolver.getSubscriptionIdForImsi(subscriberId);
        }

        return new EQVolumePerApplicationChanged(
                packageName,
                appName,
                appVersion,
                state,
                roaming,
                generation,
                startTime,
                endTime,
                downloadedBytes,
                uploadedBytes,
                subscriberId,
                subscriptionId
        );
    }
}
