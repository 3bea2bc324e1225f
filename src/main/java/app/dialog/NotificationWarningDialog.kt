/*
 * Shows a non-cancelable alert inviting the user to enable the app's notifications. Creating the
 * dialog sends an analytics view event. Either button sends a helpme analytics event with its
 * label, stores true under the preference key lp_notifications_warning, and dismisses. The
 * settings button also opens the system notification settings for this package.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.common3.PreferencesUtils
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager

/**
 * Dialog inviting the user to enable the application notifications in the system settings
 */

class NotificationWarningDialog : DialogFragment() {

    companion object {
        fun newInstance(): DialogFragment {
            return NotificationWarningDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AnalyticsManager.sendViewItem(null, "hm_push_notif", "helpme")
        // Because setCancelable(false) blocks back and outside taps, the user can only close the
        // dialog with one of the two buttons, and both of them write the preference flag.
        return AlertDialog.Builder(this.requireActivity(), CoreApplication.themeDialog)
                .setCancelable(false)
                .setTitle(StringIds.notificationWarningTitle)
                .setMessage(StringIds.notificationWarningMessage)
                .setPositiveButton(StringIds.settingsLabel,
                        DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                            AnalyticsManager.sendSelectContentWithHelpmeContext(SessionManager.getHelpmeManager().helpmeContext, "incitation_push_notif", getString(StringIds.settingsLabel), "hm_incitation_push_notif", "helpme")
                            val intent = Intent()
                            // Above API 25 (N_MR1), the package name travels in the
                            // android.provider.extra.APP_PACKAGE extra. On 25 and below, the
                            // app_package and app_uid extras carry the package name and the uid
                            // instead. Both branches use the same action.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                intent.putExtra("android.provider.extra.APP_PACKAGE", this.requireActivity().packageName)
                            } else {
                                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                intent.putExtra("app_package", this.requireActivity().packageName)
                                intent.putExtra("app_uid", this.requireActivity().applicationInfo.uid)
                            }

                            // Written before startActivity, so the flag is already stored even if
                            // launching the settings screen fails.
                            PreferencesUtils.putBoolean(requireActivity(), "lp_notifications_warning", true)

                            startActivity(intent)
                            dismiss()
                        })
                .setNegativeButton(StringIds.cancelLabel,
                        DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                            AnalyticsManager.sendSelectContentWithHelpmeContext(SessionManager.getHelpmeManager().helpmeContext, "incitation_push_notif", getString(StringIds.cancelLabel), "hm_incitation_push_notif", "helpme")
                            // Cancel stores the same flag as the settings button, so the
                            // preference records that the warning was answered, not which choice
                            // was made.
                            PreferencesUtils.putBoolean(requireActivity(), "lp_notifications_warning", true)
                            dismiss()
                        })
                .create()
    }
}
