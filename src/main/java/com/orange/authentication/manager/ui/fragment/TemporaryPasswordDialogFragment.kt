/*
 * Shows an alert dialog for a password that is temporary, expired or not compliant, then opens the
 * forgotten-password web view. Callers build it with newInstance, which packs the URL, login and
 * case number into the fragment arguments, and then call show. onCreateDialog reads those
 * arguments back, picks the title, message and button text for the case, and strips "#!/" from the
 * URL for the temporary and non-compliant cases. The positive button goes through checkNetwork and
 * passes the stored URL (or an empty one) and the login to WebViewForgottenPassword.open.
 */
package com.orange.authentication.manager.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.ui.fragment.webview.WebViewForgottenPassword

class TemporaryPasswordDialogFragment : DialogFragment() {
    private var url: String? = null
    private var orangeDesign: Boolean = true
    private var tabletMode: Boolean = false
    private var login: String? = null
    /**
     * Starts at -1, which matches no CASE value, so if no arguments are present the default texts
     * are used and the URL is left as is.
     */
    private var type = -1

    /**
     * The int values are what callers pass as the type argument and what onCreateDialog compares
     * against.
     */
    enum class CASE(val value: Int) {
        TEMPORARY(1), EXPIRED(2), NOTCOMPLIANT(3)
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    fun show(ctx: Context) {
        (ctx as AppCompatActivity).showDialog(this, "TemporaryPasswordDialogFragment")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        arguments?.let {
            url = it.getString(URL)
            orangeDesign = it.getBoolean(ORANGE_DESIGN)
            tabletMode = it.getBoolean(TABLET_MODE)
            login = it.getString(LOGIN)
            type = it.getInt(TYPE)
        }
        // These defaults are the TEMPORARY texts, and any type outside 1 to 3 keeps them. The
        // title is replaced only for NOTCOMPLIANT, so TEMPORARY and EXPIRED share the default
        // title.
        var yesText = requireContext().getString(R.string.wass_dialog_temporarypassword_next)
        var msg = requireContext().getString(
            R.string.wass_dialog_temporarypassword_message,
            ClientAuthenticationApiImplTwoScreen.getConfiguration().accountType
        )
        var title =
            requireContext().getString(R.string.wass_dialog_airplane_title)

        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), ThemeResources.dialogTheme())

        // For example, type 2 swaps in the expired button text and message, keeps the default
        // title, and skips the URL rewrite below.
        if (type == CASE.EXPIRED.value) {
            yesText = requireContext().getString(R.string.wass_dialog_temporarypasswordexpired_next)
            msg = requireContext().getString(R.string.wass_dialog_temporarypasswordexpired_message)
        } else if (type == CASE.NOTCOMPLIANT.value) {
            yesText = requireContext().getString(R.string.wass_password_error_checkpwd_action)
            msg = requireContext().getString(
                R.string.wass_password_error_checkpwd_message,
                ClientAuthenticationApiImplTwoScreen.getConfiguration().accountType
            )
            title = requireContext().getString(R.string.wass_password_error_checkpwd_title)
        }

        if (type == CASE.TEMPORARY.value || type == CASE.NOTCOMPLIANT.value) {
            // Removes every "#!/" occurrence, so "host/#!/reset" becomes "host/reset". A null URL
            // stays null.
            url = url?.replace("#!/", "")
        }
        builder.setTitle(title)
            .setMessage(msg)
            .setPositiveButton(
                yesText
            ) { _, _ -> onPositiveClick() }
        // Create the AlertDialog object and return it
        val dialog = builder.create()
        // A tap outside the dialog dismisses it without opening the web view.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun onPositiveClick() {
        // A null URL and the "TEMPORARY_PWD_EXPIRED" marker are handled the same way: the web view
        // is opened with an empty URL. A null login is passed as an empty string in both branches.
        if (url != null && url != "TEMPORARY_PWD_EXPIRED") {
            checkNetwork(
                exec = {
                    WebViewForgottenPassword.open(requireActivity(), url!!, login.orEmpty())
                }
            )
        } else {
            checkNetwork(
                exec = {
                    WebViewForgottenPassword.open(requireActivity(), "", login.orEmpty())
                }
            )
        }
    }

    companion object {
        const val URL = "URL"
        const val ORANGE_DESIGN = "ORANGE_DESIGN"
        const val TABLET_MODE = "TABLET_MODE"
        const val LOGIN = "LOGIN"
        const val TYPE = "TYPE"

        /**
         * Storing the values in the arguments Bundle lets a fragment the system recreates rebuild
         * the same dialog. A null login is stored as null and read back as null.
         */
        fun newInstance(
            url: String,
            orangeDesign: Boolean,
            tabletMode: Boolean,
            login: String?,
            type: Int
        ): TemporaryPasswordDialogFragment {
            val args = Bundle().apply {
                putString(URL, url)
                putBoolean(ORANGE_DESIGN, orangeDesign)
                putBoolean(TABLET_MODE, tabletMode)
                putString(LOGIN, login)
                putInt(TYPE, type)
            }
            return TemporaryPasswordDialogFragment().apply {
                arguments = args
            }
        }
    }
}
