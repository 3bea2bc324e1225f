/*
 * Shows a non-cancelable message saying that permissions changed in the system settings.
 * OtbManager.permissionsChangedInSettingsDisplayed stays true from dialog creation until the
 * confirm button clears it and asks OtbManager to request permissions again.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication
import com.orange.care.core.ui.otb.OtbManager

class PermissionsChangedDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DialogFragment {
            return PermissionsChangedDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on every onCreateDialog call, including re-creation after a configuration change.
        OtbManager.permissionsChangedInSettingsDisplayed = true
        return AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                .setCancelable(false)
                .setMessage(StringIds.permissionsChangedMessage)
                .setPositiveButton(StringIds.confirmLabel) { _, _ ->
                    dismiss()
                    // Cleared before requestPermissions is called.
                    OtbManager.permissionsChangedInSettingsDisplayed = false
                    OtbManager.requestPermissions(activity as AppCompatActivity)
                }.create()
    }
}
