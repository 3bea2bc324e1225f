/*
 * Builds a plain alert dialog whose buttons and behaviour depend on a style name stored in its
 * arguments. The newDialog factory stores a title and message. The airplane, no-network, warning
 * and no-webview factories call it and then add their style name to the same Bundle, and
 * newWaitingDialog builds its own Bundle with a message only. onCreateDialog reads the title,
 * message and style back, then adds a settings button, a close button or a progress view for the
 * style. When the dialog is shown, the positive button is given focus.
 */
package com.orange.authentication.manager.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.orange.authentication.manager.AnalyticsTracker
import com.orange.authentication.manager.ClientAuthenticationManager
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures

class WasSimpleDialogFragment : DialogFragment() {
    private var title: String? = null
    private var message: String? = null
    /**
     * OTHER is used when no style name was stored, which is the case for dialogs made directly
     * with newDialog.
     */
    private var style = DIALOG_STYLE.OTHER

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        arguments?.let {
            title = it.getString(WAS_DIALOG_TITLE)
            message = it.getString(WAS_DIALOG_MESSAGE)
            val name = it.getString(WAS_DIALOG_ACTION)
            if (name != null) {
                // Enum valueOf throws IllegalArgumentException for a name that is not in
                // DIALOG_STYLE. The factories only store names taken from the enum itself.
                style = DIALOG_STYLE.valueOf(name)
            }
        }

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), ThemeResources.dialogTheme())
        // This only controls dismissal by touching outside the dialog. Every style sets it to true
        // except WAITING.
        var cancellable = false
        builder.setTitle(title)
            .setMessage(message)

        // NOWEBVIEW and AIRPLANE both offer a settings button and a close button. WARNING,
        // NONETWORK and OTHER offer only a close button, and WAITING has no buttons at all.
        when (style) {
            DIALOG_STYLE.NOWEBVIEW -> {
                builder.setPositiveButton(
                    requireContext().getString(R.string.wass_dialog_airplane_parameters),
                    settingsListener
                )
                builder.setNegativeButton(
                    requireContext().getString(R.string.wass_dialog_airplane_close),
                    closeListener
                )
                cancellable = true
            }

            DIALOG_STYLE.AIRPLANE -> {
                // This runs each time onCreateDialog builds the dialog, including when the system
                // recreates the fragment, so the airplane-mode error can be reported more than
                // once for one dialog.
                ClientAuthenticationManager.showAirplaneModeError(requireContext().applicationContext)
                builder.setPositiveButton(
                    requireContext().getString(R.string.wass_dialog_airplane_parameters),
                    settingsListener
                )
                builder.setNegativeButton(
                    requireContext().getString(R.string.wass_dialog_airplane_close),
                    closeListener
                )
                cancellable = true
            }

            DIALOG_STYLE.WAITING -> {
                // A waiting dialog has only the progress layout, with no button. The builder is
                // marked as not cancelable, and since cancellable stays false, outside touches do
                // not dismiss it, so it is expected to be closed through code.
                builder.setView(R.layout.was_sdk_progress)
                builder.setCancelable(false)
            }

            DIALOG_STYLE.WARNING -> {
                builder.setPositiveButton(
                    requireContext().getString(R.string.wass_dialog_airplane_close),
                    closeListener
                )
                cancellable = true
            }

            DIALOG_STYLE.NONETWORK -> {
                builder.setPositiveButton(
                    requireContext().getString(R.string.wass_dialog_airplane_close),
                    closeListener
                )
                // The no-connectivity value is recorded with the analytics tracker each time this
                // dialog is built.
                AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isNoConnectivity.value)
                cancellable = true
            }

            else -> {
                builder.setPositiveButton(
                    requireContext().getString(R.string.wass_dialog_airplane_close),
                    closeListener
                )
                cancellable = true
            }
        }

        // Create the AlertDialog object and return it
        val dialog: AlertDialog = builder.create()
        dialog.setCanceledOnTouchOutside(cancellable)
        dialog.setOnShowListener {
            // The ?.let in focusPositiveButton skips the focus step when getButton returns no
            // button.
            focusPositiveButton(dialog, it)
        }
        return dialog
    }

    /**
     * The getter builds a new listener on each access. The click opens the system settings screen
     * in a new task, and requireContext throws IllegalStateException if the fragment is no longer
     * attached by then.
     */
    val settingsListener: DialogInterface.OnClickListener
        get() = DialogInterface.OnClickListener { dialog, id ->
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            requireContext().startActivity(intent)
        }

    /**
     * The listener does nothing. Closing relies on the dialog's default dismissal after a button
     * click.
     */
    val closeListener: DialogInterface.OnClickListener
        get() = DialogInterface.OnClickListener { _, _ -> }


    companion object {

        enum class DIALOG_STYLE() {
            AIRPLANE, WAITING, NONETWORK, WARNING,
            NOWEBVIEW,
            OTHER
        }

        /**
         * The button is made focusable in touch mode as well, so requestFocus can take effect even
         * when the user is interacting by touch.
         */
        private fun focusPositiveButton(dialog: AlertDialog, dialogInterface: DialogInterface) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let { okButton ->
                okButton.isFocusable = true
                okButton.isFocusableInTouchMode = true
                okButton.requestFocus()
            }
        }

        const val WAS_DIALOG_TITLE = "WAS_DIALOG_TITLE"
        const val WAS_DIALOG_MESSAGE = "WAS_DIALOG_MESSAGE"
        const val WAS_DIALOG_ACTION = "WAS_DIALOG_ACTION"

        /**
         * JvmStatic exposes each factory as a static method to Java callers.
         */
        @JvmStatic
        fun newDialog(title: String, message: String): WasSimpleDialogFragment {
            return WasSimpleDialogFragment().apply {
                val args = Bundle()
                args.putString(WAS_DIALOG_TITLE, title)
                args.putString(WAS_DIALOG_MESSAGE, message)
                arguments = args
            }
        }

        @JvmStatic
        fun newWaitingDialog(message: String): WasSimpleDialogFragment {
            return WasSimpleDialogFragment().apply {
                val args = Bundle()
                args.putString(WAS_DIALOG_MESSAGE, message)
                args.putString(WAS_DIALOG_ACTION, DIALOG_STYLE.WAITING.name)
                arguments = args
            }
        }

        /**
         * This starts from the Bundle that newDialog just set, so the safe call finds non-null
         * arguments and adds the style. The other style factories below follow the same pattern.
         */
        @JvmStatic
        fun newAirplaneDialog(applicationContext: Context): WasSimpleDialogFragment {
            return newDialog(
                applicationContext.getString(R.string.wass_dialog_airplane_title),
                applicationContext.getString(R.string.wass_dialog_airplane_message)
            ).apply {
                arguments?.putString(WAS_DIALOG_ACTION, DIALOG_STYLE.AIRPLANE.name)
            }
        }

        @JvmStatic
        fun newNoNetworkDialog(applicationContext: Context): WasSimpleDialogFragment {
            return newDialog(
                applicationContext.getString(R.string.wass_dialog_airplane_title),
                applicationContext.getString(R.string.wass_dialog_noconnectivity_message)
            ).apply {
                arguments?.putString(WAS_DIALOG_ACTION, DIALOG_STYLE.NONETWORK.name)
            }
        }

        @JvmStatic
        fun newWarningDialog(applicationContext: Context, message: String): WasSimpleDialogFragment {
            // The caller's message replaces the stock message, while the title is still the shared
            // airplane title string.
            return newDialog(
                applicationContext.getString(R.string.wass_dialog_airplane_title),
                message
            ).apply {
                arguments?.putString(WAS_DIALOG_ACTION, DIALOG_STYLE.WARNING.name)
            }
        }

        @JvmStatic
        fun newNoWebViewDialog(applicationContext: Context): WasSimpleDialogFragment {
            return newDialog(
                applicationContext.getString(R.string.wass_dialog_airplane_title),
                applicationContext.getString(R.string.wass_no_webview)
            ).apply {
                arguments?.putString(WAS_DIALOG_ACTION, DIALOG_STYLE.NOWEBVIEW.name)
            }
        }
    }
}
