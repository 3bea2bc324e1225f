/*
 * Shows a confirmation dialog before disconnecting an account, with the login inserted into its
 * message. newInstance stores the login in the fragment arguments and the configuration in a
 * companion field. onCreateDialog reads the login back and wires both buttons to one listener. The
 * host assigns onDisconnectAccount and onDisconnectAccountCancel after creation. A confirm goes
 * through checkNetwork, while the cancel button and cancellation reach the cancel callback.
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

class SsoDisconnectDialogFragment : DialogFragment() {
    /**
     * These callbacks are plain properties rather than arguments, so they start as no-ops. A
     * fragment recreated by the system gets the defaults again, and a tap then only logs.
     */
    var onDisconnectAccount: () -> Unit = {}
    var onDisconnectAccountCancel: () -> Unit = {}
    private var login: String? = null

    companion object {
        private const val LOGIN: String = "LOGIN"
        /**
         * This field lives in the companion, so it is shared by all instances and replaced by
         * every newInstance call.
         */
        lateinit var config:ClientAuthenticationApiConfigurationImpl
        fun newInstance(login: String?, cnf: ClientAuthenticationApiConfigurationImpl) =
            SsoDisconnectDialogFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(LOGIN, login)
                    }
                    config = cnf
                }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The login is read from the arguments rather than from a field set in newInstance, so it
        // is still available after the system recreates the fragment.
        arguments?.let {
            login = it.getString(
                LOGIN
            )

        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), ThemeResources.dialogTheme())
        val btnDisconnect = requireContext().getString(R.string.wass_manage_disconnect_dialog_button_disconnect)
        val btnCancel = requireContext().getString(R.string.wass_manage_disconnect_dialog_button_cancel)
        // One listener serves both buttons. It records the interaction first, then branches on
        // which button was pressed.
        val listener =  DialogInterface.OnClickListener { _, which ->
            AnalyticsTracker.getInstance().recordInteractionLogging()
            if (which == DialogInterface.BUTTON_POSITIVE)
                checkNetwork { onDisconnectAccount() }
            else
                onDisconnectAccountCancel()
        }

        val logoutDialogTitle =
            String.format(
                requireContext().getString(
                    R.string.wass_manage_disconnect_dialog_title
                ), login
            )
        // %1s only pads to a minimum width of one, so this appends a line break: "Disconnect x?"
        // becomes "Disconnect x?\n".
        val title = String.format("%1s\n", logoutDialogTitle)
        builder.setMessage(title)
        builder.setCancelable(false)
        builder.setNegativeButton(btnCancel, listener)
        builder.setPositiveButton(btnDisconnect, listener)
        builder.setOnCancelListener { onDisconnectAccountCancel() }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        return alertDialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // DialogFragment calls this when its dialog is cancelled, for example by an outside tap.
        // It forwards to the same callback as the Cancel button.
        onDisconnectAccountCancel()
    }
}
