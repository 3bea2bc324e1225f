package permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Process;

/**
 * Checks the runtime permissions granted to the application.
 */
public class PermissionChecker {

    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        return checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGranted(String permission) {
        return hasPermission(permission);
    }

    /**
     * True when every given permission is granted.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every permission of every given group is granted.
     */
    public boolean hasPermissions(String[]... groups) {
        for (String[] group : groups) {
            if (!hasPermissions(group)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every given group has at least one granted permission.
     */
    public boolean hasAnyPermission(String[][] groups) {
        for (String[] group : groups) {
            boolean granted = false;
            for (String permission : group) {
                if (hasPermission(permission)) {
                    granted = true;
                    break;
                }
            }
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    public boolean hasAll(String[] permissions) {
        return hasPermissions(permissions);
    }

    /**
     * Access to the usage statistics, which the user grants in the settings rather than at
     * runtime: the application and volume statistics need it.
     */
    public boolean hasPermissions() {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * True when the phone state and the precise location may be read (the micro speed test reads
     * both).
     */
    public static boolean hasPermissions(Context context) {
        return checkPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && checkPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when a precise or an approximate location may be read.
     */
    public static boolean isGranted(Context context) {
        return checkPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A round background filled with the given colour resource (the speed test's result islands).
     */
    public static Drawable tintDrawable(Context context, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(androidx.core.content.ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int check(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }
}
