/*
 * Shows an error alert with a fixed title, message and one OK button that dismisses it, themed
 * from CoreApplication.themeDialog. Neither a back press nor a tap outside the dialog closes it.
 */
package app.usage5

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.orange.orangeetmoi.R
import com.orange.care.core.CoreApplication

class ErrorDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): DialogFragment {
            return ErrorDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
        val dialog = builder.setCancelable(false)
                .setTitle(R.string.app_usage_error_title_label)
                .setMessage(R.string.app_usage_error_text_label)
                .setPositiveButton(R.string.app_usage_error_ok_label) { _, _ ->
                    dismiss()
                }.create()
        // DialogFragment applies its own isCancelable to the dialog it shows, so the builder's
        // setCancelable(false) alone would not keep the dialog from being cancelled.
        isCancelable = false
        return dialog
    }

}
