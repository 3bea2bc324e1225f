/*
 * Converts Android package metadata into the app's own ApplicationInfo model of uid, package name,
 * label and version, querying PackageManager through the stored Context. loadApplicationInfo looks
 * a package up by name and passes the result to toAppInfo, which fetches the label and the version
 * name in two separate lookups.
 */
package app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

public class ApplicationInfoLoader {

    public final Context context;

    public ApplicationInfoLoader(Context context) {
        this.context = context;
    }

    public ApplicationInfo toAppInfo(android.content.pm.ApplicationInfo src) {
        int uid = src.uid;
        String packageName = src.packageName;
        String applicationName = getAppLabel(src);
        String version = getVersionName(src.packageName);
        return new ApplicationInfo(uid, packageName, applicationName, version);
    }

    public ApplicationInfo loadApplicationInfo(String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            android.content.pm.ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return toAppInfo(info);
        } catch (Exception e) {
            // Any failure, including an unknown package name, yields uid -1 and "(unknown)" for
            // both label and version, so callers get an object instead of an exception.
            return new ApplicationInfo(-1, packageName, "(unknown)", "(unknown)");
        }
    }

    public final String getVersionName(String packageName) {
        // The placeholder is returned when the package is not found; a package whose PackageInfo
        // has no versionName returns null instead.
        String versionName = "(unknown)";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
            if (pkgInfo != null) {
                versionName = pkgInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }

    public final String getAppLabel(android.content.pm.ApplicationInfo src) {
        PackageManager pm = context.getPackageManager();
        CharSequence label = pm.getApplicationLabel(src);
        // String.valueOf turns a null label into "null", and each single quote becomes a space, so
        // "Kid's Maze" comes back as "Kid s Maze".
        return String.valueOf(label).replace("'", " ");
    }
}
