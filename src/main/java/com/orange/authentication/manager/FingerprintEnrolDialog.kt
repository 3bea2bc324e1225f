/*
 * Shows a full-screen dialog asking whether to enable fingerprint login and turns the answer into
 * the next step. Accepting dismisses the dialog and starts a BiometricAuthenticator in ENROLMENT
 * mode, whose success and cancel paths both notify the manager of success. Declining with the
 * later button or cancelling the dialog both go through finishEnrolment, which resets the session
 * and notifies success with no data. Analytics events are tracked when the dialog appears, on
 * accept and on the later button, but not on a plain cancel.
 */
package com.orange.authentication.manager

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.ui.AnalyticsEvent

class FingerprintEnrolDialog {
    companion object {
        /**
         * Builds, themes and shows the dialog; the listeners capture the manager, login, listener
         * and configuration so each button and the cancel path can complete the flow.
         */
        fun show(
            context: Context,
            configuration: ClientAuthenticationApiConfigurationImpl,
            account: ClientAuthenticationManager,
            login: String,
            logic: ClientAuthenticationApiListener?,
            skipCipherEnrolment: Boolean
        ) {
            val builder =
                AlertDialog.Builder(context, R.style.was_sdk_AppTheme_NoActionBar_Full)
            // Inflating with a null parent drops the root layout parameters, so full-screen
            // MATCH_PARENT params are set by hand just below.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.was_sdk_fingerprint_enroll, null)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val title =
                view.findViewById<TextView>(R.id.was_sdk_title_touch_id)
            // The same fingerprint label string fills the placeholder in both the title and the
            // message.
            title.text = context.getString(R.string.wass_biometry_confirm_title, context.getString(R.string.wass_biometry_finerprint))
            val messageTouchID =
                view.findViewById<TextView>(R.id.was_sdk_text_touch_id)
            messageTouchID.text = context.getString(R.string.wass_biometry_confirm_message, context.getString(R.string.wass_biometry_finerprint))
            val cancelButton =
                view.findViewById<AppCompatButton>(R.id.was_sdk_button_touch_id_no)
            val validateButton =
                view.findViewById<AppCompatButton>(R.id.was_sdk_button_touch_id_yes)
            builder.setView(view)
            val alertDialog = builder.create()
            // Cancelling the dialog, for example with back, ends the flow like the later button
            // but without tracking the later event.
            alertDialog.setOnCancelListener { dialog: DialogInterface? ->
                onDialogCancel(
                    alertDialog,
                    login,
                    account,
                    logic,
                    configuration,
                    context,
                    dialog
                )
            }

            // apply toolbar
            val toolbar = view.findViewById<Toolbar>(R.id.was_sdk_toolbar)
            toolbar.setTitle(R.string.wass_login_form_title)
            toolbar.setContentDescription(context.getString(R.string.wass_fingerprint_main))

            //----- Handle design -----
            if (!configuration.hasOrangeDesign()) {
                // This block runs only when hasOrangeDesign returns false: a bundled font, white
                // cancel text, an alternative toolbar colour and logos, and secondary/primary
                // button styles are applied; otherwise only the cancel button gets the
                // forgotten-button style.
                val theme = Typeface.createFromAsset(
                    context.resources.assets,
                    "fonts/Sosh-Black.ttf"
                )
                cancelButton.typeface = theme
                validateButton.typeface = theme
                cancelButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.was_sdk_white
                    )
                )
                toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.was_sdk_alternative_main_list_selector_color
                    )
                )
                val logo = view.findViewById<ImageView>(R.id.was_sdk_logo)
                logo.setImageResource(R.drawable.was_sdk_alternative_logo)
                val logoTouchID =
                    view.findViewById<ImageView>(R.id.was_sdk_logo_touch_id)
                logoTouchID.setImageResource(R.drawable.was_sdk_alternative_empreinte)
                ThemeResources.styleSecondaryButton(cancelButton, context)
                ThemeResources.stylePrimaryButton(validateButton, context)
            } else {
                ThemeResources.styleForgottenButton(cancelButton, context)
            }
            //----- End design -----
            cancelButton.setOnClickListener { v: View? ->
                onCancelClick(
                    login,
                    context,
                    alertDialog,
                    account,
                    logic,
                    configuration,
                    v
                )
            }
            validateButton.setOnClickListener { v: View? ->
                onEnrolClick(
                    alertDialog,
                    login,
                    context,
                    account,
                    logic,
                    skipCipherEnrolment,
                    v
                )
            }
            // The display event is tracked before show(), with the login type derived from the
            // login string.
            val eventParameters = AnalyticsEvent.EventParameters()
            eventParameters.bundle.putString(
                ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name,
                NetworkChecker.getLoginType(login)
            )
            AnalyticsEvent.dispatcher.track(
                AnalyticsEvent.EtId1Event(eventParameters), context
            )
            alertDialog.show()
        }

        /**
         * Shared end of the decline paths: dismiss, reset this login's stored session, then report
         * success to the manager with no data.
         */
        private fun finishEnrolment(
            alertDialog: AlertDialog,
            login: String,
            account: ClientAuthenticationManager,
            logic: ClientAuthenticationApiListener?,
            configuration: ClientAuthenticationApiConfigurationImpl,
            context: Context
        ) {
            alertDialog.dismiss()
            AuthenticationManager.resetSession(
                configuration,
                login,
                context
            )
            account.notifySuccess(login, logic, null)
        }

        private fun onDialogCancel(
            alertDialog: AlertDialog,
            login: String,
            account: ClientAuthenticationManager,
            logic: ClientAuthenticationApiListener?,
            configuration: ClientAuthenticationApiConfigurationImpl,
            context: Context,
            dialog: DialogInterface?
        ) {
            finishEnrolment(alertDialog, login, account, logic, configuration, context)
        }

        private fun onEnrolClick(
            alertDialog: AlertDialog,
            login: String,
            context: Context,
            account: ClientAuthenticationManager,
            logic: ClientAuthenticationApiListener?,
            skipCipherEnrolment: Boolean,
            v: View?
        ) {
            // dismiss() does not fire the cancel listener, so finishEnrolment does not also run
            // when enrolment is accepted.
            alertDialog.dismiss()
            val eventParameters = AnalyticsEvent.EventParameters()
            eventParameters.bundle.putString(
                ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name,
                NetworkChecker.getLoginType(login)
            )
            AnalyticsEvent.dispatcher.track(
                AnalyticsEvent.EtId1ValidateEvent(eventParameters), context
            )
            // fstrict is fixed to false; in ENROLMENT usage the authenticator completes through
            // notifySuccess both on success and when handleFailure runs.
            val fingerprintManager =
                BiometricAuthenticator(
                    BiometricAuthenticator.Usage.ENROLMENT,
                    context,
                    account,
                    login,
                    logic,
                    skipCipherEnrolment,
                    false
                )
            // No session reset happens on this path; the authenticator resets it only when the
            // prompt cannot start or on non-cancel errors.
            fingerprintManager.startAuthentication()
        }

        /**
         * Later button: tracks the postpone event, then ends the flow the same way as a cancel.
         */
        private fun onCancelClick(
            login: String,
            context: Context,
            alertDialog: AlertDialog,
            account: ClientAuthenticationManager,
            logic: ClientAuthenticationApiListener?,
            configuration: ClientAuthenticationApiConfigurationImpl,
            v: View?
        ) {
            val eventParameters = AnalyticsEvent.EventParameters()
            eventParameters.bundle.putString(
                ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name,
                NetworkChecker.getLoginType(login)
            )
            AnalyticsEvent.dispatcher.track(
                AnalyticsEvent.EtId1LaterEvent(eventParameters), context
            )
            finishEnrolment(alertDialog, login, account, logic, configuration, context)
        }
    }
}
