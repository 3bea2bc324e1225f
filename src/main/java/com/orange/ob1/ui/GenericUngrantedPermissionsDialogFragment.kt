/*
 * Shows a non-cancelable warning about ungranted permissions whose only button closes it.
 * newInstance is the factory.
 */
package com.orange.ob1.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.orange.ob1.R

class GenericUngrantedPermissionsDialogFragment : DialogFragment() {

    companion object {

        const val TAG = "GUngrantedPermDialFrag"

        @JvmStatic
        fun newInstance(): DialogFragment {
            return GenericUngrantedPermissionsDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val builder = AlertDialog.Builder(activity!!)
        builder.setCancelable(false)
                .setMessage(R.string.ob1_upload_add_ungranted_permissions_dialog_message_warning)
                .setPositiveButton(R.string.ob1_button_ok) { _, _ ->
                    dismiss()
                }
        return builder.create()
    }

}
