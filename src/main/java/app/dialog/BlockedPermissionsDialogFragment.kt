/*
 * Shows a non-cancelable alert saying permissions are blocked, with two buttons. The positive
 * button opens the system app-details settings page for the package name that TrustBadgeManager
 * reports. The negative button only closes the dialog. Each handler logs a verbose line first and
 * ends by dismissing the fragment.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.common3.AppLogger
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication
import com.orange.essentials.otb.manager.TrustBadgeManager

class BlockedPermissionsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setCancelable(false) ignores back presses and outside taps, so the two buttons are the
        // only way to close the dialog.
        return AlertDialog.Builder(activity!!, CoreApplication.themeDialog)
                .setCancelable(false)
                .setMessage(StringIds.blockedPermissionsMessage)
                .setPositiveButton(StringIds.settings, { _, _ ->
                    onOpenSettingsClick()
                })
                .setNegativeButton(StringIds.cancel, { _, _ ->
                    onCancelClick()
                })
                .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(): DialogFragment {
            return BlockedPermissionsDialogFragment()
        }


        /**
         * The handlers are private extension functions in the companion, so they can call the
         * instance's dismiss() and startActivity() without being visible outside this file.
         */
        private fun BlockedPermissionsDialogFragment.onCancelClick() {
            AppLogger.verbose("GenericDialogBlockedPermissionsFragment", "onClick Cancel")
            dismiss()
        }


        private fun BlockedPermissionsDialogFragment.onOpenSettingsClick() {
            AppLogger.verbose("GenericDialogBlockedPermissionsFragment", "onClick Paramètres")

            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The "package:" URI scheme tells the details screen which app to show.
            intent.data = Uri.parse("package:" + TrustBadgeManager.getApplicationPackageName())
            startActivity(intent)

            // Dismissal comes after launching settings, so the dialog is already gone when the
            // user comes back.
            dismiss()
        }
    }
}
