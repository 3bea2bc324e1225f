/*
 * Shows a non-cancelable message that permissions were changed in settings. OK dismisses the
 * dialog and asks the host EqualOneOptInActivity to request permissions.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication
import com.orange.care.core.ui.otb.OtbManager
import com.orange.care.core.ui.panel.EqualOneOptInActivity

class OtbPermissionsChangedDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The displayed flag is set while the dialog is being built, before the user answers, and
        // set again on every rebuild after recreation.
        OtbManager.setPermissionsChangedInSettingsDisplayed(true)
        return AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                .setCancelable(false)
                .setMessage(StringIds.permissionsChangedMessage)
                .setPositiveButton(StringIds.ok, { _, _ ->
                    onOkClicked()
                })
                .create()
    }

    companion object {
        fun newInstance(): DialogFragment {
            return OtbPermissionsChangedDialogFragment()
        }


        private fun OtbPermissionsChangedDialogFragment.onOkClicked() {
            // Dismissal comes first, and the host activity is read from the fragment afterwards.
            // That host must be an EqualOneOptInActivity.
            dismiss()
            val activity = activity as EqualOneOptInActivity?
            activity!!.requestPermissions()
        }
    }
}
