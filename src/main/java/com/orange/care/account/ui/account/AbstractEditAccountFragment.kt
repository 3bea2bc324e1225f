/*
 * Shared base for account edit fragments that turns a failed send into an error dialog and a
 * contact response into a confirmation screen. An error always ends in a dialog followed by
 * `setFormEnabled(true)`, so the form shows again. A non-null status in a contact response leads
 * to `showConfirmation`. That method swaps in a success fragment on the back stack, then flags the
 * account manager to reload.
 */
package com.orange.care.account.ui.account

import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.orange.care.account.model.ContactResponse
import app.common3.AppLogger
import app.common3.UiUtils
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.ui.BaseFragment
import app.core.resources.StringIds
import account.validation.ValidationSuccessFragment

/**
 * Shared error and confirmation handling for account edit forms.
 */
abstract class AbstractEditAccountFragment : BaseFragment() {
    /** Shows the form (true) once it is built or after an error, or hides it while it is sent. */
    fun setFormEnabled(enabled: Boolean) = setContentVisible(enabled)

    /**
     * Only an `ErableException` supplies the user-facing texts. For any other throwable, or null,
     * both stay null and `showErrorDialog` falls back to its generic title and message.
     */
    open fun onError(throwable : Throwable?) {
        AppLogger.error("AbstractEditAccountFragment", "onError")
        var message: String? = null
        var subMessage: String? = null

        if (throwable is ErableException) {
            message = throwable.userMessage
            subMessage = throwable.userSubMessage
        }

        showErrorDialog(message, subMessage)
    }

    fun showConfirmation(message: String?, messageAction: String?) {
        val fragment = ValidationSuccessFragment.newInstance(message, messageAction, true)
        UiUtils.replaceFragmentWithBackStack(requireActivity(), fragment, "AccountConfirmationFragment")
        // This runs after the fragment swap. The `!!` throws if `SessionManager.accountManager` is
        // null at this point.
        SessionManager.accountManager!!.mustReload()
    }

    fun handleContactResponse(contactResponse: ContactResponse) {
        // A null status shows nothing. Otherwise `extractMessageFromError()` must return a
        // non-null pair, whose first value becomes the message and second the action text.
        if (contactResponse.status != null) {
            val info = contactResponse.status!!.extractMessageFromError()!!
            showConfirmation(info.first, info.second)
        }
    }

    fun showErrorDialog(message: String?, subMessage: String?) {
        AppLogger.error("AbstractEditAccountFragment", "onEventError message: $message")
        var builder : AlertDialog.Builder? = null
        // There are three cases, and `TextUtils.isEmpty` treats null and "" alike. No message
        // gives the generic `StringIds` title and text. A message without a sub-message gives the
        // message as body with no title. Both give the message as title and the sub-message as
        // body.
        if (TextUtils.isEmpty(message)) {
            builder = AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                .setCancelable(true)
                .setTitle(StringIds.errorTitle)
                .setMessage(StringIds.errorMessage)
                .setPositiveButton(StringIds.ok, null)
        } else {
            if (TextUtils.isEmpty(subMessage)) {
                builder = AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                        .setCancelable(true)
                        .setMessage(message)
                        .setPositiveButton(StringIds.ok, null)
            } else {
                builder = AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                        .setCancelable(true)
                        .setTitle(message)
                        .setMessage(subMessage)
                        .setPositiveButton(StringIds.ok, null)
            }
        }

        builder.show()
        // The form is shown again after the dialog, so the user can edit and resend.
        setFormEnabled(true)
    }

    companion object
}
