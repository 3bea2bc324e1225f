package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * A context wrapper with a permission check that takes the manifest declarations into account
 */
public class PermissionContext extends ContextWrapper {

    /**
     * Constructor
     *
     * @param base the application context
     */
    public PermissionContext(Context base) {
        super(base);
    }

    /**
     * Check if the app has a given permission.
     * A permission that is not declared in the manifest is reported as granted.
     *
     * @param permission the permission constant from {@link android.Manifest.permission}
     * @return true whether the app has the permission, false otherwise
     */
    public boolean hasPermission(String permission) {
        boolean declared = false;

        // Check that the application has declared the permission in its manifest
        if (permission != null) {
            PackageManager pm = getPackageManager();
            String packageName = getPackageName();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                String[] requestedPermissions = packageInfo.requestedPermissions;
                // requestedPermissions is null when the manifest requests none; the resulting
                // exception is caught and leaves the permission undeclared.
                for (String requestedPermission : requestedPermissions) {
                    if (permission.equals(requestedPermission)) {
                        declared = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Just swallow
            }
        }

        // An undeclared, null or unreadable permission is reported as granted, so callers never
        // block on a permission the manifest does not request.
        if (!declared) {
            return true;
        }

        // Now, check for the permission itself
        if ("android.permission.PACKAGE_USAGE_STATS".equals(permission)) {
            AppOpsManager appOps = (AppOpsManager)getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
            // Any mode other than allowed, including the default mode, counts as not granted.
            return mode == AppOpsManager.MODE_ALLOWED;
        }

        // For other permissions (common ones), simply delegate to the default method
        return checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
