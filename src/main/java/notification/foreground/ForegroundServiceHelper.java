/*
 * Decides whether a foreground-service notification can be shown and, if so, builds it once and
 * hands it out with a fixed id. createForegroundInfo runs checkPrerequisites, which passes only
 * when background location is not granted but foreground location is, the icon found at
 * construction exists, and notifications can be delivered. It then lazily builds and caches the
 * notification. The icon and text resources are resolved by name in the constructor, and the same
 * channel id literal is used in buildNotification and isNotificationChannelReady.
 */
package notification.foreground;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import app.log.LogHelper;
import permission.PermissionChecker;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class ForegroundServiceHelper {

    public final String tag = ForegroundServiceHelper.class.getSimpleName();

    public final PermissionChecker permissionChecker;
    public final Context context;

    public final int textResId;

    public int iconResId;
    public Notification notification;

    public ForegroundServiceHelper(Context context) {
        this(
                context,
                new PermissionChecker(context)
        );
    }

    public ForegroundServiceHelper(Context context, PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
        this.context = context;

        // getIdentifier returns 0 when no resource has that name, which hasIconResource treats as
        // missing; setIconResId can replace the icon later.
        setIconResId(context.getResources().getIdentifier("ic_foreground_notification", "drawable", context.getPackageName()));
        textResId = context.getResources().getIdentifier("foreground_notification_text" , "string", context.getPackageName());

    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * Returns null when the prerequisites fail. Otherwise the first successful call builds the
     * notification and later calls reuse it, unless setNotification supplied one earlier.
     */
    public NotificationWithId createForegroundInfo() {

        if (!checkPrerequisites()) {
            LogHelper.verbose(tag, "Can't setup ForegroundService");
            return null;
        }

        if (notification == null) {
            setNotification(buildNotification());
        }
        return new NotificationWithId(notification, 2341);
    }

    /**
     * Uses the localized label resource when labelRes is set, else the label stored as plain text
     * in the manifest.
     */
    public final String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int label = applicationInfo.labelRes;
        return label == 0 ?
                applicationInfo.nonLocalizedLabel.toString() :
                context.getString(label);
    }

    public boolean checkPrerequisites() {
        // the foreground service is only set up while background location is not granted
        if (hasBackgroundLocationPermission()) {
            return false;
        }
        LogHelper.verbose(tag, "Background location Permission NOT granted");

        if (!hasLocationPermission()) {
            return false;
        } else {
            LogHelper.verbose(tag, "Location Permission granted");
        }

        if (!hasIconResource()) {
            LogHelper.debug(tag, "Notification Icon is NOT available");
            return false;
        } else {
            LogHelper.verbose(tag, "Notification Icon is available");
        }

        return isNotificationChannelReady();
    }

    public Notification buildNotification() {
        return new NotificationCompat.Builder(context, "foreground_notification_channel")
                .setSmallIcon(iconResId)
                .setContentTitle(getAppName(context))
                .setContentText(context.getResources().getString(textResId))
                .setPriority(-1)
                .build();
    }

    public boolean hasLocationPermission() {
        return permissionChecker.isGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION) ||
                permissionChecker.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean hasIconResource() {
        return iconResId > 0;
    }

    /**
     * Before Android Q there is no separate background permission, so this falls back to
     * hasLocationPermission. checkPrerequisites then always returns false there: at the first
     * check if location is granted, and at the second if not.
     */
    public boolean hasBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return permissionChecker.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            return hasLocationPermission();
        }
    }

    /**
     * From Android O the named channel must exist and must not be blocked with IMPORTANCE_NONE.
     * Earlier versions have no channels, so the app-wide notification switch decides.
     */
    public boolean isNotificationChannelReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty("foreground_notification_channel")) {
                return false;
            }

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel =
                    notificationManager.getNotificationChannel("foreground_notification_channel");

            if (notificationChannel == null) {
                LogHelper.verbose(tag, "Notification channel is NOT available");
                return false;
            }

            LogHelper.verbose(tag, "Notification channel is available");

            // the channel must not be disabled
            return notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            return NotificationManagerCompat
                    .from(context)
                    .areNotificationsEnabled();
        }

    }


}
