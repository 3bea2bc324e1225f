/*
 * Shows a non-cancelable alert with the blocked-permissions message and one OK button that only
 * dismisses it.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication

class SimpleConfirmDialogFragment : DialogFragment() {

    /**
     * Because it is non-cancelable, back presses and outside taps do nothing, and OK is the only
     * way to close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(),CoreApplication.themeDialog)
                .setCancelable(false)
                .setMessage(StringIds.blockedPermissionsMessage)
                .setPositiveButton(StringIds.ok, { _, _ ->
                    onOkClicked()
                })
                .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(): DialogFragment {
            return SimpleConfirmDialogFragment()
        }

        private fun SimpleConfirmDialogFragment.onOkClicked() {
            dismiss()
        }
    }

}
