/*
 * Finds the packages of every activity that answers a MAIN/HOME intent, meaning the installed
 * launchers, once when constructed. It caches them in a list that later membership checks read.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import app.log.LogHelper;

public class LauncherPackages {

    public final ArrayList<String> packages;

    public LauncherPackages(Context context){
        // The list is filled only here, so launchers installed after construction are not
        // recognised until a new instance is made.
        packages = findLauncherPackages(context.getPackageManager());
    }

    public final ArrayList<String> findLauncherPackages(PackageManager packageManager) {
        ArrayList<String> tempList = new ArrayList<>();

        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);

        if (resolveInfoList != null) {
            for(ResolveInfo info : resolveInfoList){
                // A package offering several home activities is added once per activity, which
                // does not change the result of contains.
                String packagename = info.activityInfo.packageName;
                tempList.add(packagename);
            }
        }

        LogHelper.debug("SAMPLECORP-APP-STATS",  "Launcher packages detected: " + tempList);
        return tempList;
    }

    public boolean isLauncherPackage(String packageName){
        // Linear scan of the cached list; the comparison is exact and case-sensitive.
        return packages.contains(packageName);
    }

}
