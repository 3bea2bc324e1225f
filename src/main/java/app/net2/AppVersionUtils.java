package app.net2;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersionUtils {

    public static int getVersionCode(Context context) {
        // -1 means the version could not be read. Any exception, including a missing package, is
        // swallowed and gives -1.
        int appVersionCode = -1;
        try {
            String packageName = getPackageName(context);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

            // versionCode is the int field, which is deprecated on newer Android releases but
            // still readable.
            appVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            appVersionCode = -1;
        }
        return appVersionCode;
    }

    /**
     * Rôle: Renvoyer le nom du package de l'application.
     *
     * @param context  le contexte Android
     * @return le nom du package
     *
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
