/*
 * Answers usage lookups by delegating to UsageStore. When no stored event is at or before the
 * given time, it builds a placeholder event for the system UI package with unknown network details
 * and a subscription id resolved from the subscriber id.
 */
package app.usage6;

import android.content.Context;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;

import app.usage7.AppUsageEvent;
import telephony.SubscriptionResolver;

public class UsageService {

    public final UsageStore usageStore;
    public final SubscriptionResolver networkInfo;

    public UsageService(Context context, UsageStore usageStore) {
        this.usageStore = usageStore;
        this.networkInfo = new SubscriptionResolver(context);
    }

    public AppUsageEvent getUsageOrPlaceholder(long timeMillis, String subscriberId) {

        usageStore.queryUsages(0, timeMillis, false);

        // Matches the newest event whose DATE is at or before timeMillis, so an event stamped
        // exactly at that time is returned.
        AppUsageEvent to_return = usageStore.queryLatestBefore(timeMillis);

        if (to_return != null)
            return to_return;

        return new AppUsageEvent(/*When :*/timeMillis, /*event :*/2, /*Application : systemui*/
                new ApplicationInfo(-1, "com.android.systemui", "", ""),
                /* Generation :*/ EQNetworkGeneration.UNKNOWN, /*roaming : something unknown*/ -1,
                "", subscriberId,
                networkInfo.getSubscriptionIdForImsi(subscriberId)
        );
    }


    /**
     * Results come back in ascending date order; fromTime is exclusive and toTime is inclusive.
     */
    public ArrayList<AppUsageEvent> getUsages(long fromTime, long toTime) {
        return usageStore.queryUsages(fromTime, toTime, true);
    }
}
