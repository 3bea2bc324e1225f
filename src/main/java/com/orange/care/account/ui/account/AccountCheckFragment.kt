/*
 * Shows a form where the user checks and edits the account's email and mobile number, then submits
 * them as new contact information. On start it uses the account already held by the account
 * manager. If there is none, it asks the view model to load one and then builds the form on
 * success or a feedback error view on failure. Original field values are kept so that submission
 * analytics can tell changed fields from unchanged ones. Confirm validates the form, hides the
 * content and sends the edited contact through the view model, whose results pass through
 * companion helpers to the success or error handlers; cancel closes the screen.
 */
package com.orange.care.account.ui.account

import app.appointment.navigation.AccountModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.care.account.model.Account
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.ContactResponse
import com.orange.care.account.ui.account.viewmodels.AccountVM
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseActivity
import com.orange.care.rdv.model.account.AccountEmail
import com.orange.care.rdv.model.account.ContactInformations
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.care.rdv.model.account.Mobile
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.UiUtils
import app.appointment.state.LoadResult
import notification.NotifCenterModule

internal class AccountCheckFragment : AbstractEditAccountFragment() {

    private var emailField: Ob1FormEditText? = null
    private var mobileField: Ob1FormEditText? = null

    private var confirmButton: Button? = null
    private var cancelButton: Button? = null

    private val accountViewModel: AccountVM by viewModels()

    private var account: Account? = null
    /**
     * Stays empty when the account has no email, and is compared with the submitted address in
     * submitForm.
     */
    private var originalEmail: String = ""
    /**
     * Holds the raw number from the account; it stays empty when there is none or when it is the
     * "non renseigné" placeholder.
     */
    private var originalMobile: String = ""

    companion object {

        /**
         * A Success result's data is cast to ContactResponse, and a Failure result passes on its
         * exception; any other LoadResult kind is ignored.
         */
        private fun observeContactResult(instance: AccountCheckFragment, result: LoadResult<*>) {
            (result as? LoadResult.Success)?.let {
                instance.handleContactSuccess(it.data as ContactResponse)
            } ?: (result as? LoadResult.Failure)?.let {
                instance.handleContactError(it.exception)
            }
        }

        private fun observeAccountResult(instance: AccountCheckFragment, result: LoadResult<*>) {
            (result as? LoadResult.Success)?.let {
                instance.handleAccountSuccess(it.data as AccountResponse)
            } ?: (result as? LoadResult.Failure)?.let {
                instance.handleAccountError(it.exception)
            }
        }
    }

    /**
     * With a cached account the form is built at once; otherwise the content stays hidden until
     * the account load result arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(StringIds.check_account_screen_title)
        account = AccountModule.accountManager.getAccount()
        account?.run {
            buildView()
            setFormEnabled(true)
        } ?: run {
            setContentVisible(false)
            observeAccount()
        }
    }

    private fun observeAccount() {
        // The load is started before the observer is attached, and the observer is bound to the
        // view lifecycle.
        accountViewModel.loadAccount()
        accountViewModel.accountLiveData.observe(viewLifecycleOwner) { observeAccountResult(this, it) }
    }

    private fun handleContactError(t: Throwable) {
        AnalyticsManager.sendViewItem("nr", "verifier_moyens_contact-erreur", itemCategory = "verifier_moyens_contact")
        onError(t)
    }

    private fun handleContactSuccess(response: ContactResponse) {
        AnalyticsManager.sendViewItem("nr", "verifier_moyens_contact-confirmation", itemCategory = "verifier_moyens_contact")
        handleContactResponse(response)
    }

    private fun handleAccountError(t: Throwable) {

        // Only an ErableException carries user-facing texts; any other throwable gives null title
        // and description to showErrorView.
        val message = when (t) {
            is ErableException -> t.userMessage
            else -> null
        }

        val subMessage = when (t) {
            is ErableException -> t.userSubMessage
            else -> null
        }

        showErrorView(message, subMessage)
    }

    private fun handleAccountSuccess(response: AccountResponse) {
        account = response.account
        buildView()
        setFormEnabled(true)
    }

    /**
     * Swaps the content for the generic error layout and makes it visible again, since it was
     * hidden while the account loaded.
     */
    private fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning("AccountCheckFragment", "buildErrorView message: $message subMessage: $subMessage")
        setContentLayout(LayoutIds.generic_error)
        contentView.findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback).apply {
            setTitleOrGenericMessage(message)
            setDescriptionOrGenericMessage(subMessage)
        }
        setContentVisible(true)
    }

    private fun buildView() {
        setContentLayout(LayoutIds.fragment_account_check)

        AnalyticsManager.sendViewItem("nr", "verifier_moyens_contact-formulaire", itemCategory = "verifier_moyens_contact")

        // This remote-config title replaces the string-resource title set in onActivityCreated.
        activity?.setTitle(AppRemoteConfig.getString("check_account_navigation_title"))

        val title = contentView.findViewById<TextView>(ViewIds.check_account_title)
        val cta = contentView.findViewById<TextView>(ViewIds.check_account_information)
        cancelButton = contentView.findViewById(ViewIds.check_account_cancel)
        confirmButton = contentView.findViewById(ViewIds.check_account_confirm)
        title.text = AppRemoteConfig.getString("check_account_title")
        cta.text = AppRemoteConfig.getString("check_account_information")
        cancelButton?.apply {
            text = AppRemoteConfig.getString("check_account_button_cancel")

        }
        confirmButton?.apply {
            text = AppRemoteConfig.getString("check_account_button_confirmation")

        }

        emailField = contentView.findViewById(ViewIds.check_account_email)
        mobileField = contentView.findViewById(ViewIds.check_account_mobile)

        account?.contactInformations?.email?.address?.let {
            emailField?.setText(it)
            originalEmail = it
        }

        account?.contactInformations?.mobile?.number?.let {
            // A number containing "non renseigné", in any case, counts as no number: the field is
            // blanked and originalMobile stays empty.
            if (it.contains("non renseigné", true)) {
                mobileField?.setText("")
            } else {
                mobileField?.setText(UiUtils.normalizePhoneNumber(it))
                originalMobile = it
            }
        }

        // Posts a "click" capping event for the current contact notification before closing the
        // screen.
        cancelButton?.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("verifier_moyens_contact", cancelButton!!.text.toString(), "verifier_moyens_contact-formulaire", "nr")
            NotifCenterModule.notifCenterManager.apply {
                val contact = checkInformationContact
                postContactCapping("click", contact?.code, contact?.advTracker, contact?.secondaryCode)
            }
            (requireActivity() as BaseActivity).closeScreen()
        }

        confirmButton?.setSafeOnClickListener {
            UiUtils.hideKeyboard(requireActivity(), it)
            // If validation fails, the content stays visible with error designs on the fields;
            // otherwise it is hidden until the contact result arrives.
            if (isFormValid) {
                setContentVisible(false)
                NotifCenterModule.notifCenterManager.apply {
                    val contact = checkInformationContact
                    postContactCapping("confirmed", contact?.code, contact?.advTracker, contact?.secondaryCode)
                }
                submitForm()
            }
        }
        // Each status defaults to its "_nr" code when the status is null or unmatched; for
        // example, a NOT_VERIFIED mobile and a VALID email give "mob_ko_cor_mail_ok" below.
        var emailStatus = "mail_ko_nr"
        when (account?.contactInformations?.email?.status) {
            ContactInformationsStatus.NOT_VALID -> {
                emailStatus = "mail_ko_er"
            }
            ContactInformationsStatus.EMPTY -> {
                emailStatus = "mail_ko_nr"
            }
            ContactInformationsStatus.NOT_VERIFIED -> {
                emailStatus = "mail_ko_cor"
            }
            ContactInformationsStatus.VALID -> {
                emailStatus = "mail_ok"
            }
            else -> {}
        }

        var mobileStatus = "mob_ko_nr"
        when (account?.contactInformations?.mobile?.status) {
            ContactInformationsStatus.NOT_VALID -> {
                mobileStatus = "mob_ko_er"
            }
            ContactInformationsStatus.EMPTY -> {
                mobileStatus = "mob_ko_nr"
            }
            ContactInformationsStatus.NOT_VERIFIED -> {
                mobileStatus = "mob_ko_cor"
            }
            ContactInformationsStatus.VALID -> {
                mobileStatus = "mob_ok"
            }
            else -> {}
        }

        // The combined status is sent as a non-interaction view event.
        AnalyticsManager.sendViewItem("${mobileStatus}_${emailStatus}", "verifier_moyens_contact-formulaire", params = HashMap<String, String>().apply{this["nonInteraction"] = "true"}, itemCategory = "verifier_moyens_contact")
    }

    /**
     * Both fields are reset to the valid design on every read, so errors from an earlier attempt
     * are cleared, and each field is then checked on its own so both can show errors at once.
     */
    private val isFormValid: Boolean
        get() {
            var isValid = true
            emailField?.setValidDesign()
            mobileField?.setValidDesign()

            emailField.run {
                // The email check runs even when the field is empty.
                if (!CommonUtils.isValidEmail(this?.text)) {
                    this?.setErrorDesign(StringIds.error_email_invalid)
                    isValid = false
                }
            }
            mobileField.run {
                this?.text?.also {
                    // The mobile number is optional: empty text skips its check.
                    if (it.isNotEmpty()) {
                        // Regular and non-breaking spaces are ignored when checking the number
                        if (!CommonUtils.isValidPhoneNumber(it.replace("\\s".toRegex(), "").replace("\u00A0".toRegex(), ""))) {
                            this?.setErrorDesign(StringIds.error_mobile_invalid)
                            isValid = false
                        }
                    }
                }
            }
            return isValid
        }

    private fun submitForm() {
        val contactInformations = ContactInformations()

        val email = AccountEmail().apply {
            address = emailField!!.text
        }
        contactInformations.email = email

        val mobile = Mobile().apply {
            // Regular and non-breaking spaces are stripped as in validation, so "06 12 34 56 78"
            // is stored as "0612345678".
            number = if (TextUtils.isEmpty(mobileField!!.text)) "" else mobileField!!.text!!.replace("\\s".toRegex(), "").replace("\u00A0".toRegex(), "")
        }
        contactInformations.mobile = mobile

        // Builds the analytics label from the button text and the change state; with an unchanged
        // email and a mobile left empty when it was empty, it ends
        // "_email_inchangerenseigne_mobile_inchangevide".
        val emailDisplay = StringBuilder().append(confirmButton!!.text).append("_").append(if (email.address == originalEmail) "email_inchangerenseigne" else "email_modification").append("_").append(if (mobile.number == originalMobile) { if (originalMobile.isEmpty()) "mobile_inchangevide" else "mobile_inchangerenseigne" } else "mobile_modification").toString()
        AnalyticsManager.sendSelectContent("verifier_moyens_contact", emailDisplay, "verifier_moyens_contact-formulaire", "nr")
        accountViewModel.setYourContact(contactInformations)
        // The result observer is attached after the update request, and its result goes to
        // handleContactSuccess or handleContactError.
        accountViewModel.contactLiveData.observe(viewLifecycleOwner) { observeContactResult(this, it) }
    }
}
