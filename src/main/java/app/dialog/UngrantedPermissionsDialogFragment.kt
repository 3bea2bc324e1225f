/*
 * Shows a non-cancelable ungranted-permissions message. Its only OK button logs a verbose line and
 * dismisses, with no other effect.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.common3.AppLogger
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication

class UngrantedPermissionsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                .setCancelable(false)
                .setMessage(StringIds.ungrantedPermissionsMessage)
                .setPositiveButton(StringIds.ok, { _, _ ->
                    onOkClicked()
                })
                .create()
    }

    companion object {
        fun newInstance(): DialogFragment {
            return UngrantedPermissionsDialogFragment()
        }

        private fun UngrantedPermissionsDialogFragment.onOkClicked() {
            AppLogger.verbose("EqualOneUngrantedPermissionsDialogFragment", "onClick OK")
            dismiss()
        }
    }
}
