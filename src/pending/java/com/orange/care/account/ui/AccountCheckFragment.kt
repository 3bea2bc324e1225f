/*
 * Shows a form for checking the account's email and mobile, prefilled from the account that
 * AccountManager caches or loads. onActivityCreated builds the form at once, or first loads the
 * account and then builds it, or shows a generic error view if the load fails. The validate button
 * checks the fields, posts tracking events and submits new ContactInformations through
 * AccountManager. The submit result leads to a confirmation or to the error handler. originalEmail
 * and originalMobile keep the prefilled values so the submit label can report which fields
 * changed.
 */
package com.orange.care.account.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import com.orange.care.account.model.Account
import com.orange.care.account.model.AccountEmail
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.ContactInformations
import com.orange.care.account.model.ContactInformationsStatus
import com.orange.care.account.model.ContactResponse
import com.orange.care.account.model.Mobile
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import notification.NotifCenterModule
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText

import com.orange.care.account.business.AccountManager
import com.orange.care.account.R
import app.modules.care.account.ui.BaseFragment
import app.common3.UiUtils
import app.validation.Validator

class AccountCheckFragment : BaseFragment() {

    /**
     * View references are looked up in buildView and stay null until it runs; submitContact
     * dereferences them with !!, so it relies on buildView having run.
     */
    private var emailField: Ob1FormEditText? = null
    private var mobileField: Ob1FormEditText? = null
    private var validateButton: Button? = null
    private var cancelButton: Button? = null

    /**
     * Comes from the AccountManager cache or from the load response, and buildView reads it, so it
     * must be set before buildView is called.
     */
    private var account: Account? = null
    /**
     * These stay empty when nothing was prefilled, so an empty submitted value then compares as
     * unchanged.
     */
    private var originalEmail: String = ""
    private var originalMobile: String = ""

    /**
     * Every read of the contact data is null-safe, so a null account leaves both fields blank and
     * both statuses set to the "nr" variants. This method replaces the content with the form
     * layout, sets texts from remote config and attaches both click listeners.
     */
    fun buildView() {
        setContentView(R.layout.fragment_account_check)
        AnalyticsManager.sendViewItem("nr", "verifier_moyens_contact-formulaire", null, null, "verifier_moyens_contact", null)
        // This title replaces the resource title that onActivityCreated set, because buildView
        // always runs after that call.
        activity?.setTitle(AppRemoteConfig.getString("check_account_navigation_title"))
        val pageTitle = contentView.findViewById(R.id.account_check_tv_page_title) as TextView
        val pageInformation = contentView.findViewById(R.id.account_check_tv_information) as TextView
        cancelButton = contentView.findViewById(R.id.account_check_bt_cancel) as Button?
        validateButton = contentView.findViewById(R.id.account_check_bt_validate) as Button?

        pageTitle.text = AppRemoteConfig.getString("check_account_title")
        pageInformation.text = AppRemoteConfig.getString("check_account_information")
        cancelButton?.text = AppRemoteConfig.getString("check_account_button_cancel")
        validateButton?.text = AppRemoteConfig.getString("check_account_button_confirmation")

        emailField = contentView.findViewById(R.id.account_check_ofe_mail) as Ob1FormEditText?
        mobileField = contentView.findViewById(R.id.account_check_ofe_mobile) as Ob1FormEditText?

        account?.contactInformations?.email?.address?.let {
            emailField?.setText(it)
            originalEmail = it
        }
        account?.contactInformations?.mobile?.number?.let {
            // A number that contains the literal "non renseigné", in any case, is treated as
            // absent. The field is cleared and originalMobile stays "", so submitting it still
            // empty is tracked as "mobile_inchangevide".
            if (it.contains("non renseigné", ignoreCase = true)) {
                mobileField?.setText("")
            } else {
                // The field shows the formatted number, but originalMobile keeps the raw value
                // that submitContact compares the whitespace-stripped entry against.
                mobileField?.setText(UiUtils.formatPhoneNumber(it))
                originalMobile = it
            }
        }

        cancelButton?.setSafeOnClickListener {
            // Tracks the button text, posts a "click" capping for the contact from AccountManager
            // (its codes are null when there is none), then runs the host activity's back
            // handling.
            val buttonText = cancelButton!!.text.toString()
            AnalyticsManager.sendSelectContent("verifier_moyens_contact", buttonText, "verifier_moyens_contact-formulaire", "nr")

            val contact = AccountManager.getInstance().getCheckInformationsContact()
            NotifCenterModule.notifCenterManager.postContactCapping("click", contact?.code, contact?.advTracker, contact?.secondaryCode)

            requireActivity().onBackPressed()
        }
        validateButton?.setSafeOnClickListener {
            // The keyboard is hidden first. An invalid form keeps the content shown with error
            // designs. A valid form hides the content during the request, posts a "confirmed"
            // capping and submits.
            UiUtils.hideKeyboard(activity, it)
            if (isFormValid()) {
                setContentShown(false)
                val contact = AccountManager.getInstance().getCheckInformationsContact()
                NotifCenterModule.notifCenterManager.postContactCapping("confirmed", contact?.code, contact?.advTracker, contact?.secondaryCode)

                submitContact()
            }
        }

        // A null status, including one from a missing account or contact, maps like EMPTY. For
        // example, a VALID mobile and an EMPTY email give the label "mob_ok_mail_ko_nr".
        val emailStatus = when (account?.contactInformations?.email?.status){
            ContactInformationsStatus.VALID -> "mail_ok"
            ContactInformationsStatus.NOT_VALID -> "mail_ko_er"
            ContactInformationsStatus.NOT_VERIFIED -> "mail_ko_cor"
            ContactInformationsStatus.EMPTY, null -> "mail_ko_nr"
        }

        val mobileStatus = when (account?.contactInformations?.mobile?.status){
            ContactInformationsStatus.VALID -> "mob_ok"
            ContactInformationsStatus.NOT_VALID -> "mob_ko_er"
            ContactInformationsStatus.NOT_VERIFIED -> "mob_ko_cor"
            ContactInformationsStatus.EMPTY, null -> "mob_ko_nr"
        }

        val libelle ="$mobileStatus" + "_" + emailStatus
        // This view event differs from the earlier one only by its status label and this
        // nonInteraction dimension.
        val customDimension = HashMap<String, String>().apply{
            put("nonInteraction", "true")
        }
        AnalyticsManager.sendViewItem(libelle, "verifier_moyens_contact-formulaire", null, customDimension, "verifier_moyens_contact", null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().setTitle(R.string.account_contact_modify)

        // A cached account builds the form without animation. Otherwise the content is hidden
        // while loadAccount runs. The subscription is bound to the fragment lifecycle so the
        // callbacks stop once that lifecycle ends.
        account = AccountManager.getInstance().getAccount()
        if (account == null) {
            setContentShown(false)
            AccountManager.getInstance().loadAccount()
                    .compose(getLifecycleProvider().bindToLifecycle())
                    .subscribe({ accountResponse ->
                        showAccount(accountResponse)
                    }, { throwable ->
                        showAccountError(throwable)
                    })
        } else {
            buildView()
            setContentShownNoAnimation(true)
        }
    }

    /**
     * Both fields are reset to the valid design first, which clears errors from an earlier
     * attempt. Both checks always run, so both errors can show together. The email must pass
     * Validator.isValidEmail, while an empty mobile skips its check entirely.
     */
    private fun isFormValid(): Boolean {
        emailField?.setValidDesign()
        mobileField?.setValidDesign()

        val emailText: String? = emailField?.text
        var isValid = true
        if (!Validator.isValidEmail(emailText)) {
            emailField?.setErrorDesign(R.string.account_check_email_error)
            isValid = false
        }

        val text = mobileField?.text
        if (!TextUtils.isEmpty(text)) {
            // Strips regex whitespace and also no-break spaces (U+00A0), which the default "\s"
            // does not match, so "06 12 34" becomes "061234" before validation.
            val formattedText = text!!.replace("\\s".toRegex(), "").replace("\u00A0".toRegex(), "")
            if (!Validator.isValidMobile(formattedText)) {
                mobileField?.setErrorDesign(R.string.account_check_mobile_error)
                isValid = false
            }
        }
        return isValid
    }

    private fun submitContact() {
        // Builds the payload from the field texts. An empty mobile is sent as "", and a non-empty
        // one is stripped the same way isFormValid strips it.
        val contact = ContactInformations()
        val email = AccountEmail()
        email.address = emailField!!.text
        contact.email = email

        val mobile = Mobile()
        mobile.number = if (TextUtils.isEmpty(mobileField!!.text)) "" else mobileField!!.text!!.replace("\\s".toRegex(), "").replace("\u00A0".toRegex(), "")
        contact.mobile = mobile

        // The label is the button text, then the email state, then the mobile state. With button
        // text B, an unchanged email and a newly typed mobile, the label is
        // "B_email_inchangerenseigne_mobile_modification".
        val label = StringBuilder()
                .append(validateButton!!.text.toString())
                .append("_")
                .append(if(email.address==originalEmail) "email_inchangerenseigne" else "email_modification")
                .append("_")
                .append(if(mobile.number==originalMobile)
                            if(originalMobile.isEmpty()) "mobile_inchangevide" else "mobile_inchangerenseigne"
                        else "mobile_modification")

        AnalyticsManager.sendSelectContent("verifier_moyens_contact",label.toString(),"verifier_moyens_contact-formulaire", "nr")

        // Send erable request
        AccountManager.getInstance().updateContactInformations(contact)
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe({ response ->
                    showSubmitSuccess(response)
                }, { e ->
                    showSubmitError(e)
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tracks the error view, then passes the throwable to the base class's handleError.
     */
    private fun showSubmitError(throwable: Throwable?) {
        AnalyticsManager.sendViewItem("nr", "verifier_moyens_contact-erreur", null, null, "verifier_moyens_contact", null)

        handleError(throwable)
    }

    private fun showSubmitSuccess(response: ContactResponse) {
        // Tracks the confirmation view, then hands the response to showContactConfirmation.
        AnalyticsManager.sendViewItem("nr", "verifier_moyens_contact-confirmation", null, null, "verifier_moyens_contact", null)
        showContactConfirmation(response)
    }

    // -- Account loading errors

    private fun showAccountError(throwable: Throwable) {
        // For errors other than ErableException, both messages are null, and they are passed as
        // null to the feedback view's OrGenericMessage setters.
        val exception = throwable as? ErableException
        showErrorView(exception?.userMessage, exception?.userSubMessage)
    }

    // Display Generics Errors FeedbackView
    private fun showErrorView(userMessage: String?, userSubMessage: String?) {
        val logMessage = "buildErrorView message: $userMessage subMessage: $userSubMessage"
        // Replaces the form layout, if one was shown, with the generic error layout, then shows
        // the content.
        setContentView(R.layout.fragment_generic_error)
        val fvFeedback = contentView.findViewById(R.id.fragment_generic_error_fv_feeback) as Ob1FeedbackView
        fvFeedback.setTitleOrGenericMessage(userMessage)
        fvFeedback.setDescriptionOrGenericMessage(userSubMessage)
        setContentShown(true)
    }

    private fun showAccount(response: AccountResponse) {
        // The account is stored before buildView, which reads it to prefill the fields.
        account = response.account
        buildView()
        setContentShownNoAnimation(true)
    }
}
