/*
 * Helps the app handle notification permission: it checks whether notifications are enabled, shows
 * a dialog giving the current state with a button to the system's per-app notification settings,
 * and clears the push registration. displayPopupEnableNotifications accepts an Activity or a
 * Fragment, builds the dialog from it, and sends the positive, negative and cancel actions to
 * private handlers that log analytics. The positive path calls openAppNotificationSettings, which
 * starts the settings screen for result from the same host with request code 666.
 */
package com.orange.care.core.ui.settings

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.common3.PreferencesUtils
import app.core.resources.SpeedTestHolder
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {
    /**
     * Check if the notifications are enabled for the app
     */
    @JvmStatic
    fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean {
        return notificationManager.areNotificationsEnabled();
    }

    /**
     * Starts the intent provided by the UI context.
     */
    @JvmStatic
    fun openNotificationSettingsIntent(context: Context) {
        context.startActivity(SpeedTestHolder.getUIContext()?.intentMenu(context))
    }

    @JvmStatic
    fun displayPopupEnableNotifications(activityOrFragment: Any, areNotifEnabled: Boolean, cancelListener: () -> Unit = {}) {
        // Only an Activity or a Fragment is handled, and any other argument returns without a
        // dialog. An Activity supplies its application context for strings and itself for the
        // dialog, while a Fragment supplies its context and host activity; requireContext and
        // requireActivity throw if the fragment is not attached.
        val context: Context?
        val builder: AlertDialog.Builder?

        if (activityOrFragment is Activity) {
            context = activityOrFragment.applicationContext
            builder = AlertDialog.Builder(activityOrFragment, CoreApplication.themeDialog)
        } else if (activityOrFragment is Fragment) {
            context = activityOrFragment.requireContext()
            builder = AlertDialog.Builder(activityOrFragment.requireActivity(), CoreApplication.themeDialog)
        } else
            return

        if (context != null) {
            val title: Int
            val message: Int
            // The title and the first sentence of the message depend on areNotifEnabled, and the
            // settings hint is added after a space in both cases.
            if (areNotifEnabled) {
                title = StringIds.notificationsEnabledTitle
                message = StringIds.notificationsEnabledMessage
            } else {
                title = StringIds.notificationsDisabledTitle
                message = StringIds.notificationsDisabledMessage
            }

            // Because the dialog is cancelable, a back press or an outside tap reaches the cancel
            // listener, which calls cancelListener just as the negative button does.
            builder.setCancelable(true)
                    .setTitle(title)
                    .setMessage("${context.resources?.getString(message)} ${context.resources?.getString(StringIds.notificationsSettingsHint)}")
                    .setPositiveButton(StringIds.settingsButton) { dialog, which ->
                        onPositiveClick(activityOrFragment, dialog, which)
                    }
                    .setNegativeButton(StringIds.cancelButton) { dialog, which ->
                        onNegativeClick(cancelListener, dialog, which)
                    }.setOnCancelListener { dialog ->
                        onCancel(cancelListener, dialog)
                    }
            builder.show()
        }
    }

    @JvmStatic
    private fun onPositiveClick(activityOrFragment: Any, dialog: DialogInterface, which: Int) {
        // Starts the settings screen first and then logs the selection.
        openAppNotificationSettings(activityOrFragment)
        AnalyticsManager.sendSelectContent(
                "parametres_notifications",
                "activer_notifications",
                "parametres_appli",
                "activer_notifications"
        )

    }

    @JvmStatic
    private fun onNegativeClick(cancelListener: () -> Unit, dialog: DialogInterface, which: Int) {
        cancelListener()
        AnalyticsManager.sendSelectContent(
                "parametres_notifications",
                "annuler",
                "parametres_appli",
                "annuler"
        )
    }

    @JvmStatic
    private fun onCancel(cancelListener: () -> Unit, dialog: DialogInterface) {
        // Logs the same analytics values as the negative button, so a dismissal and a cancel click
        // are recorded the same way.
        cancelListener()
        AnalyticsManager.sendSelectContent(
                "parametres_notifications",
                "annuler",
                "parametres_appli",
                "annuler"
        )
    }

    @JvmStatic
    fun openAppNotificationSettings(activityOrFragment: Any) {
        // Resolves the host the same way as the dialog method, so any type other than Activity or
        // Fragment returns without doing anything.
        val context: Context?

        if (activityOrFragment is Activity) {
            context = activityOrFragment.applicationContext
        } else if (activityOrFragment is Fragment) {
            context = activityOrFragment.requireContext()
        } else
            return

        if (context != null) {
            val intent = Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
            }

            // From API 26 the package name goes in the APP_PACKAGE extra; older versions get the
            // package name and uid under separate keys.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // for Android 8 and above
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            } else {
                // before Android 8
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo?.uid)
            }

            // The result comes back to the same Activity or Fragment with request code 666, so its
            // onActivityResult can tell this launch apart from others.
            if (activityOrFragment is Activity) {
                activityOrFragment.startActivityForResult(intent, 666)
            } else if (activityOrFragment is Fragment) {
                activityOrFragment.startActivityForResult(intent, 666)
            }
        }
    }

    @JvmStatic
    fun clearPushRegistration(context: Context) {
        // Unsubscribes and resets the stored notification hash only when a registrationId is saved
        // in preferences; with none saved, nothing changes.
        val pushId = PreferencesUtils.getString(context, "registrationId")
        if (pushId != null) {
            SessionManager.pushNotifManager.unsubscribePush(pushId);
            SessionManager.pushNotifManager.setNotifHash("");
        }
    }
}
