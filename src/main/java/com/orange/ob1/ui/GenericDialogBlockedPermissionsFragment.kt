/*
 * Shows a non-cancelable warning about ungranted permissions. It has one button that opens the
 * system app-details settings screen for a given package, and one that only closes the dialog.
 * Callers create it through newInstance with the package name. The name is read back from the
 * arguments only when the settings button is tapped.
 */
package com.orange.ob1.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.orange.ob1.R

/**
 * The package name is kept in the fragment arguments, so it is restored when the system recreates
 * the fragment through its no-argument constructor.
 */
class GenericDialogBlockedPermissionsFragment() : DialogFragment() {

    /**
     * Delegates to the no-argument constructor first, then stores the name in the arguments
     * bundle.
     */
    constructor(packageName: String) : this() {
        arguments = Bundle().apply { putString(ARG_PACKAGE_NAME, packageName) }
    }

    /**
     * Throws if there are no arguments or the key is absent, as after the plain constructor alone.
     */
    val packageName: String
        get() = requireArguments().getString(ARG_PACKAGE_NAME)!!

    companion object {

        const val TAG = "GDialogBlockedPermFrag"
        private const val ARG_PACKAGE_NAME = "packageName"

        @JvmStatic
        fun newInstance(packageName: String): DialogFragment {
            return GenericDialogBlockedPermissionsFragment(packageName)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        builder.setCancelable(false)
                .setMessage(R.string.ob1_upload_add_ungranted_permissions_dialog_message_warning)
                .setPositiveButton(R.string.ob1_message_settings) { _, _ ->
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // The package: scheme URI selects which app's details page the settings screen
                    // opens.
                    intent.data = Uri.parse("package:$packageName")
                    startActivity(intent)
                    // Dismissed right after launching settings, so the dialog is gone when the
                    // user comes back.
                    dismiss()
                }
                .setNegativeButton(R.string.ob1_button_cancel) { _, _ ->
                    dismiss()
                }
        return builder.create()
    }

}
