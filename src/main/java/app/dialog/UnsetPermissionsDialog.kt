/*
 * Shows a non-cancelable message about unset permissions with two buttons, each logging its click
 * verbosely and then dismissing. The settings button first opens the system application-details
 * screen for the package name that TrustBadgeManager reports.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.common3.AppLogger
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication
import com.orange.essentials.otb.manager.TrustBadgeManager

class UnsetPermissionsDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DialogFragment {
            return UnsetPermissionsDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                .setCancelable(false)
                .setMessage(StringIds.unsetPermissionsMessage)
                .setPositiveButton(StringIds.settingsLabel) { _, _ ->
                    AppLogger.verbose("OtbEqualOneDialogUnsetPermissionsFragment", "onClick Paramètres")
                    // Builds an application-details intent whose data is a package URI. For
                    // example, a package name of com.example.app gives package:com.example.app.
                    Intent().also {
                        it.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        it.addCategory("android.intent.category.DEFAULT")
                        val uri = Uri.parse("package:${TrustBadgeManager.getApplicationPackageName()}")
                        it.data = uri
                        startActivity(it)
                    }
                    // Dismissed only after startActivity returns, so an exception from the launch
                    // skips the dismiss.
                    dismiss()
                }
                .setNegativeButton(StringIds.cancelLabel) { _, _ ->
                    AppLogger.verbose( "OtbEqualOneDialogUnsetPermissionsFragment", "onClick Cancel")
                    dismiss()
                }.create()
    }
}
