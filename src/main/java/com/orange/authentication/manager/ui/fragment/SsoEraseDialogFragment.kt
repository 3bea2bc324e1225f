/*
 * Shows a confirmation dialog before deleting a stored account, titled with the login and followed
 * by a fixed explanatory message. newInstance puts the login into the fragment arguments and the
 * configuration into a companion field. onCreateDialog reads the login back and attaches one
 * listener to both buttons. The host sets onDeleteAccount and onDeleteAccountCancel. A confirm
 * passes through checkNetwork, while the cancel button and cancellation call the cancel callback.
 */
package com.orange.authentication.manager.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.orange.authentication.manager.AnalyticsTracker
import com.orange.authentication.manager.ClientAuthenticationApiConfigurationImpl
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.checkNetwork

class SsoEraseDialogFragment : DialogFragment() {
    /**
     * These plain properties default to no-ops and are not restored when the fragment is
     * recreated, so the host has to assign them on each instance.
     */
    var onDeleteAccount: () -> Unit = {}
    var onDeleteAccountCancel: () -> Unit = {}
    private var login: String? = null

    companion object {
        private const val LOGIN: String = "LOGIN"
        /**
         * As a companion field, this holds one value for all instances and is overwritten by each
         * newInstance call.
         */
        lateinit var config:ClientAuthenticationApiConfigurationImpl

        fun newInstance(login: String?, cnf: ClientAuthenticationApiConfigurationImpl) =
            SsoEraseDialogFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(LOGIN, login)
                    }
                    config = cnf
                }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The login is read back from the arguments, which persist across recreation. If no
        // arguments are present, it stays null.
        arguments?.let {
            login = it.getString(
                LOGIN
            )

        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), ThemeResources.dialogTheme())
        val btnDelete = requireContext().getString(R.string.wass_manage_delete_dialog_button_delete)
        val btnCancel = requireContext().getString(R.string.wass_manage_delete_dialog_button_cancel)
        val message: String = requireContext().getString(R.string.wass_manage_delete_dialog_message)

        // Logs the interaction for either button. Only BUTTON_POSITIVE leads to the delete
        // callback, wrapped in checkNetwork; any other button calls the cancel callback.
        val listener =  DialogInterface.OnClickListener { _, which ->
            AnalyticsTracker.getInstance().recordInteractionLogging()
            if (which == DialogInterface.BUTTON_POSITIVE)
                checkNetwork { onDeleteAccount() }
            else
                onDeleteAccountCancel()
        }

        val logoutDialogTitle =
            String.format(
                requireContext().getString(
                    R.string.wass_manage_delete_dialog_title
                ), login
            )
        // The result is the title, a blank line, then the message: "Delete x?" and "Data is
        // removed." give "Delete x?\n\nData is removed.". Here %1s and %2s only set minimum widths
        // of one and two.
        val title = String.format("%1s\n\n%2s", logoutDialogTitle, message)
        builder.setMessage(title)
        builder.setCancelable(true)
        builder.setNegativeButton(btnCancel, listener)
        builder.setPositiveButton(btnDelete, listener)
        builder.setOnCancelListener { onDeleteAccountCancel() }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        return alertDialog
    }

    /**
     * DialogFragment calls this when its dialog is cancelled, such as by an outside tap or back
     * press. It forwards to the same cancel callback as the Cancel button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDeleteAccountCancel()
    }
}
