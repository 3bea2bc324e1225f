/*
 * Chooses which voice KPI provider to build for the running app. createProvider builds
 * VoiceKpiProvider2 only when the app's own package is flagged as a system or updated system app
 * and its first signing certificate equals that of the "android" platform package; otherwise it
 * builds VoiceKpiProvider. Any failed package lookup counts as not privileged.
 */
package voice.kpi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.v3d.zalveren.internal.provider.impl.voice.VoiceKpiProvider;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.config3.ConfigurationManager;
import app.log.LogHelper;
import app.voice2.VoiceKpiProvider2;
import vallelix.event.model.ClusterMapCondition;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import permission.PermissionChecker;

public class VoiceKpiProviderFactory {

    private static final String TAG = "V3D-EQ-VOICE-SLM";

    public static KpiProvider createProvider(Context context,
                                             Looper looper,
                                             ClusterMapCondition condition,
                                             ConfigurationManager configurationManager,
                                             KpiProviderService.EventCallback eventCallback,
                                             PermissionChecker permissionChecker,
                                             KpiProviderService kpiProviderService,
                                             LocationClient locationClient,
                                             ManagerRegistry managerRegistry,
                                             AnonymousConfig anonymousConfig
    ) {
        // The check always concerns the app's own package, not another one.
        String packageName = context.getPackageName();
        if (hasSystemFlags(packageName, context)) {
            return new VoiceKpiProvider2(
                    context,
                    condition,
                    anonymousConfig,
                    configurationManager,
                    permissionChecker,
                    eventCallback,
                    looper,
                    kpiProviderService,
                    locationClient,
                    managerRegistry);
        } else {
            // Same dependencies as VoiceKpiProvider2 but in a different order, with the looper
            // last; keep the two argument lists in step when either changes.
            return new VoiceKpiProvider(
                    context,
                    condition,
                    anonymousConfig,
                    configurationManager,
                    permissionChecker,
                    eventCallback,
                    kpiProviderService,
                    locationClient,
                    managerRegistry,
                    looper);
        }
    }

    public static boolean hasSystemFlags(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // Either flag bit is enough: a preinstalled app updated from a store has
            // FLAG_UPDATED_SYSTEM_APP, making the mask nonzero.
            if (info != null && (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                LogHelper.debug(TAG, packageName + " has system flags");
                // The system flags alone do not qualify; the platform signature must match too.
                return isSignedByPlatform(packageName, context);
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return false;
    }

    public static boolean isSignedByPlatform(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Both packages are read with their signatures so the first certificate of each can be
            // compared.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            PackageInfo platformInfo = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if (packageInfo != null && platformInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                // A package whose signature array is null is treated as not platform-signed.
                if (signatures != null) {
                    // Only the first signature of each package is compared.
                    return platformInfo.signatures[0].equals(signatures[0]);
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return false;
    }
}
