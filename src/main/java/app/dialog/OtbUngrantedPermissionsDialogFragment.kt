/*
 * Shows a non-cancelable message about ungranted permissions with a single OK button. Pressing OK
 * logs, then scans TrustBadgeManager's Solve Van elements and reports the first one in the
 * CUSTOM_DATA group through badgeChanged with false. The dialog then closes.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.common3.AppLogger
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.GroupType

class OtbUngrantedPermissionsDialogFragment : DialogFragment() {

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
        @JvmStatic
        fun newInstance(): DialogFragment {
            return OtbUngrantedPermissionsDialogFragment()
        }

        private fun OtbUngrantedPermissionsDialogFragment.onOkClicked() {
            AppLogger.verbose("OtbEqualOneDialogUngrantedPermissionsFragment", "onClick OK")
            // The break stops at the first CUSTOM_DATA element, so at most one element is
            // reported. If none matches, nothing is reported and the dialog still closes.
            for (element in TrustBadgeManager.getSolveVanElements()) {
                if (element.groupType == GroupType.CUSTOM_DATA) {
                    // badgeChanged needs the host AppCompatActivity, so the fragment must still be
                    // attached when OK is pressed.
                    TrustBadgeManager.badgeChanged(element, false, (activity as AppCompatActivity?)!!)
                    break
                }
            }
            dismiss()
        }
    }
}
