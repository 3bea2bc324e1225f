/*
 * Decides whether a usage source can be built and, when it can, creates one over the platform's
 * NetworkStatsManager. The usage-stats app-op check gates creation. The SubscriptionResolver made
 * in the constructor is handed to each parser created.
 */
package app.usage2;

import android.annotation.TargetApi;
import android.os.Build;
import android.app.AppOpsManager;
import android.app.usage.NetworkStatsManager;
import android.content.Context;

import telephony.SubscriptionResolver;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.parser.database.DatabaseSummaryParser;

public class UsageSourceFactory {

    public final Context context;
    public final SubscriptionResolver helper;

    public UsageSourceFactory(Context context) {
        this.context = context;
        helper = new SubscriptionResolver(context);
    }

    // 3 when usage stats access is granted, -1 otherwise
    public int getUsageStatsLevel() {
        return hasUsageStatsPermission() ? 3 : -1;
    }

    public final boolean hasUsageStatsPermission() {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only mode 0, AppOpsManager.MODE_ALLOWED, counts as granted; any other mode or a missing
        // AppOpsManager gives false.
        return (manager != null) && (manager.checkOpNoThrow("android:get_usage_stats",
            android.os.Process.myUid(), context.getPackageName()) == 0);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public UsageSource createSummaryParser() {
        // Returns null without the permission or without the stats service, so callers must handle
        // null.
        if (getUsageStatsLevel() == 3) {
            NetworkStatsManager mgr = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
            if (mgr != null) {
                return new DatabaseSummaryParser(mgr, helper);
            }
        }
        return null;
    }
}
