/*
 * Shows and edits the signed-in account's email, mobile and landline contacts, plus commercial and
 * bargain opt-in switches when the account has no consents, and sends the edits back through
 * AccountVM. On creation it takes the account from the account cache or loads it through the view
 * model. The loaded account sets mConsentsMissing, and bindViews then inflates the form, wires the
 * listeners and calls bindAccount to fill it. Save runs through onSaveClick, which checks that the
 * two email fields match before saveContacts builds a ContactInformations and observes the result.
 * Load failures replace the form with a generic error layout.
 */
package com.orange.care.account.ui.account

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels

import com.orange.care.account.model.Account
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.ContactResponse
import com.orange.care.account.ui.account.viewmodels.AccountVM
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.rdv.model.account.AccountEmail
import com.orange.care.rdv.model.account.ContactInformations
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.care.rdv.model.account.Landline
import com.orange.care.rdv.model.account.Mobile
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1Switch

import app.appointment.navigation.AccountModule
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.id as ViewIds
import app.appointment.state.LoadResult
import app.common3.UiUtils
import app.common3.AppLogger

/**
 * Set contact informations (email, phone) fragment
 */
class AccountEditContactFragment : AbstractEditAccountFragment() {

    /**
     * Shared by loadAccount and saveContacts; each observes its own LiveData on it
     * (accountLiveData and contactLiveData).
     */
    private val viewModel: AccountVM by viewModels()
    /**
     * View references stay null until bindViews looks them up, so every method that dereferences
     * them with !! must run after bindViews.
     */
    private var mEmailInput: Ob1FormEditText? = null
    private var mEmailConfirmInput: Ob1FormEditText? = null
    /**
     * The three opt-in switches are looked up only when mConsentsMissing is true and stay null
     * otherwise; setSwitchEnabled and the consent branches rely on that.
     */
    private var mEmailOptinSwitch: Ob1Switch? = null
    private var mMobileInput: Ob1FormEditText? = null
    private var mMobileOptinSwitch: Ob1Switch? = null
    private var mBargainOptinSwitch: Ob1Switch? = null
    private var mLandlineInput: Ob1FormEditText? = null
    private var mCommercialOptinLabelView: TextView? = null
    private var mBargainOptinLabelView: TextView? = null
    /**
     * Account being edited, taken from the cache or from a successful load; bindAccount requires
     * it and its contactInformations with email, mobile and landline to be non-null.
     */
    private var mAccount: Account? = null
    private var mSubmitButton: Button? = null
    /**
     * True when the account has no consents object; it decides whether page_bottom and the opt-in
     * switches are shown, bound and sent, so it must be set before bindViews runs.
     */
    private var mConsentsMissing = false

    /**
     * A cached account is bound at once; otherwise the form stays hidden until loadAccount's
     * observer delivers the account or an error.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(StringIds.account_edit_contact_title)
        mAccount = AccountModule.accountManager.accountCache?.account
        if (mAccount == null) {
            loadAccount()
        } else {
            // Set before bindViews because bindViews reads it to choose which views to look up.
            mConsentsMissing = mAccount!!.consents == null
            bindViews()
            setContentVisible(true)
        }
    }

    override fun onResume() {
        super.onResume()

        // Sends a view event on every resume, including returns from other screens, not only on
        // first display.
        AnalyticsManager.sendViewItem(
            null,
            "modifier_vos_moyens_de_contacts",
            "compte"
        )
    }

    /**
     * Starts the load and then observes the result for the view lifecycle; states other than
     * Success and Failure are ignored, so the form stays hidden until a final result arrives.
     */
    private fun loadAccount() {
        viewModel.loadAccount()
        viewModel.accountLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoadResult.Success -> handleAccountResponse((result.data as AccountResponse))
                is LoadResult.Failure -> onLoadError(result.exception)
                else -> {}
            }
        }
    }

    /**
     * Only an ErableException carries user-facing texts; any other throwable, or null, passes null
     * title and description to showErrorView.
     */
    private fun onLoadError(throwable: Throwable?) {
        val userMessage: String?
        val userSubMessage: String?
        if (throwable is ErableException) {
            userMessage = throwable.userMessage
            userSubMessage = throwable.userSubMessage
        } else {
            userMessage = null
            userSubMessage = null
        }
        showErrorView(userMessage, userSubMessage)
    }

    /**
     * Same steps as the cached path in onActivityCreated: store the account, set the consent flag,
     * then bind and show the form.
     */
    private fun handleAccountResponse(accountResponse: AccountResponse) {
        mAccount = accountResponse.account
        mConsentsMissing = mAccount!!.consents == null
        bindViews()
        setContentVisible(true)
    }

    /**
     * Inflates the form layout into the content area, then wires every field before bindAccount
     * fills them, so the listeners and the switch lookups exist when values are written.
     */
    private fun bindViews() {
        setContentLayout(LayoutIds.account_edit_contact)

        val top = getContentView().findViewById<View>(ViewIds.edit_contact_container)
        val pageBottom = top.findViewById<LinearLayout>(ViewIds.page_bottom)
        // page_bottom is visible only when consents are absent.
        if (mConsentsMissing) {
            pageBottom.visibility = View.VISIBLE
        } else {
            pageBottom.visibility = View.GONE
        }

        mSubmitButton = top.findViewById(ViewIds.submit_button)
        // The submit button starts disabled; any edit, switch toggle or a NOT_VERIFIED email or
        // mobile status enables it.
        mSubmitButton?.isEnabled = false

        mEmailInput = top.findViewById(ViewIds.email_input)
        mEmailInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                mSubmitButton?.isEnabled = true
                // The email opt-in switch is enabled only while the field holds text;
                // setSwitchEnabled does nothing when consents are present.
                setSwitchEnabled(mEmailOptinSwitch, !TextUtils.isEmpty(editable.toString()))
            }
        })

        mEmailConfirmInput = top.findViewById(ViewIds.email_confirm_input)
        mEmailConfirmInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                mSubmitButton?.isEnabled = true
                // Same rule as the email field, so the opt-in state follows whichever email field
                // changed last: clearing the confirmation disables the switch even if the first
                // field still has text.
                setSwitchEnabled(mEmailOptinSwitch, !TextUtils.isEmpty(editable.toString()))
            }
        })
        // The opt-in switches are looked up only in this case; otherwise they stay null.
        if (mConsentsMissing) {
            mEmailOptinSwitch = top.findViewById(ViewIds.email_optin_switch)
            mEmailOptinSwitch?.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
                override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
                    mSubmitButton?.isEnabled = true
                }
            })

            mMobileOptinSwitch = top.findViewById(ViewIds.mobile_optin_switch)

            mBargainOptinSwitch = top.findViewById(ViewIds.bargain_optin_switch)
        }

        mMobileInput = top.findViewById(ViewIds.mobile_input)
        mMobileInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                mSubmitButton?.isEnabled = true
                // An empty mobile number disables both the mobile and bargain opt-in switches,
                // since both are tied to the mobile.
                val isEnabled = !TextUtils.isEmpty(editable.toString())
                setSwitchEnabled(mMobileOptinSwitch, isEnabled)
                setSwitchEnabled(mBargainOptinSwitch, isEnabled)
            }
        })
        // Safe to dereference with !! only because the lookups above ran under the same condition.
        if (mConsentsMissing) {
            mMobileOptinSwitch!!.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
                override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
                    mSubmitButton?.isEnabled = true
                }
            })
            mBargainOptinSwitch!!.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
                override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
                    mSubmitButton?.isEnabled = true
                }
            })
        }

        mLandlineInput = top.findViewById(ViewIds.landline_input)
        mLandlineInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The landline has no opt-in, so editing it only enables submit.
            override fun afterTextChanged(editable: Editable) {
                mSubmitButton?.isEnabled = true
            }
        })

        // Handlers are routed through the companion with the fragment passed in explicitly.
        top.findViewById<Button>(ViewIds.back_button)
            .setOnClickListener { onBackClick(this, it) }

        mSubmitButton?.setOnClickListener {
            onSaveClick(this, it)
        }

        mCommercialOptinLabelView = top.findViewById(ViewIds.commercial_optin_label)

        mBargainOptinLabelView = top.findViewById(ViewIds.bargain_optin_label)

        bindAccount()
    }

    /**
     * Each contact is handled by its status: EMPTY clears the field, NOT_VALID marks it with the
     * error design, anything else marks it valid. A NOT_VERIFIED email or mobile also enables
     * submit so the user can send it again unchanged.
     */
    private fun bindAccount() {
        if (mAccount!!.contactInformations!!.email!!.status !== ContactInformationsStatus.EMPTY) {
            mEmailInput!!.setText(mAccount!!.contactInformations!!.email!!.address)
            mEmailConfirmInput!!.setText(mAccount!!.contactInformations!!.email!!.address)
            // A stored email enables its opt-in switch; when consents are present this call does
            // nothing.
            setSwitchEnabled(mEmailOptinSwitch, true)
            if (mAccount!!.contactInformations!!.email!!.status === ContactInformationsStatus.NOT_VALID) {
                mEmailInput!!.setErrorDesign()
                mEmailConfirmInput!!.setErrorDesign()
            } else {
                mEmailInput!!.setValidDesign()
                mEmailConfirmInput!!.setValidDesign()
                if (mAccount!!.contactInformations!!.email!!.status === ContactInformationsStatus.NOT_VERIFIED) {
                    mSubmitButton!!.isEnabled = true
                }
            }
        } else {
            // An empty email is cleared and shown in error on the first field only, unlike an
            // empty mobile or landline, which get no error design.
            mEmailInput!!.setText("")
            mEmailConfirmInput!!.setText("")
            setSwitchEnabled(mEmailOptinSwitch, false)
            mEmailInput!!.setErrorDesign()
        }

        // The opt-in flags must be non-null here; a null flag with consents absent throws.
        if (mConsentsMissing) {
            mEmailOptinSwitch!!.setChecked(mAccount!!.contactInformations!!.email!!.isCommercialOptinSelected!!)
            mMobileOptinSwitch!!.setChecked(mAccount!!.contactInformations!!.mobile!!.isCommercialOptinSelected!!)
            mBargainOptinSwitch!!.setChecked(mAccount!!.contactInformations!!.mobile!!.isBargainOptinSelected!!)
        }

        if (mAccount!!.contactInformations!!.mobile!!.status !== ContactInformationsStatus.EMPTY) {
            // The stored number is shown through UiUtils.normalizePhoneNumberNoSpaces;
            // saveContacts strips whitespace again before sending.
            mMobileInput!!.setText(UiUtils.normalizePhoneNumberNoSpaces(mAccount!!.contactInformations!!.mobile!!.number))

            if (mAccount!!.contactInformations!!.mobile!!.status === ContactInformationsStatus.NOT_VALID) {
                mMobileInput!!.setErrorDesign()
            } else {
                mMobileInput!!.setValidDesign()
                if (mAccount!!.contactInformations!!.mobile!!.status === ContactInformationsStatus.NOT_VERIFIED) {
                    mSubmitButton!!.isEnabled = true
                }
            }
        } else {
            mMobileInput!!.setText("")
            setSwitchEnabled(mMobileOptinSwitch, false)
            setSwitchEnabled(mBargainOptinSwitch, false)
        }

        // The landline never enables submit by status alone; only its design follows NOT_VALID.
        if (mAccount!!.contactInformations!!.landline!!.status !== ContactInformationsStatus.EMPTY) {
            mLandlineInput!!.setText(UiUtils.normalizePhoneNumberNoSpaces(mAccount!!.contactInformations!!.landline!!.number))

            if (mAccount!!.contactInformations!!.landline!!.status === ContactInformationsStatus.NOT_VALID) {
                mLandlineInput!!.setErrorDesign()
            } else {
                mLandlineInput!!.setValidDesign()
            }
        } else {
            mLandlineInput!!.setText("")
        }

        // The label is shown only when the label object exists and its secondPage text is
        // non-empty; otherwise the view is hidden, so a null label and an empty text look the
        // same.
        if (mAccount!!.contactInformations!!.commercialOptinLabel != null && !TextUtils.isEmpty(
                mAccount!!.contactInformations!!.commercialOptinLabel!!.secondPage
            )
        ) {
            mCommercialOptinLabelView!!.text =
                mAccount!!.contactInformations!!.commercialOptinLabel!!.secondPage
        } else {
            mCommercialOptinLabelView!!.visibility = View.GONE
        }

        if (mAccount!!.contactInformations!!.bargainOptinLabel != null && !TextUtils.isEmpty(
                mAccount!!.contactInformations!!.bargainOptinLabel!!.secondPage
            )
        ) {
            mBargainOptinLabelView!!.text =
                mAccount!!.contactInformations!!.bargainOptinLabel!!.secondPage
        } else {
            mBargainOptinLabelView!!.visibility = View.GONE
        }
    }

    /**
     * A no-op when consents are present, since the switches were never looked up; when they are
     * absent the switch must not be null.
     */
    private fun setSwitchEnabled(pSwitch: Ob1Switch?, pEnable: Boolean) {
        if (mConsentsMissing) pSwitch!!.setEnabled(pEnable)
    }

    /**
     * Builds the request from the current field values. Opt-in flags are set only when consents
     * are absent and are otherwise left unset on the new objects.
     */
    private fun saveContacts() {

        val contactInformations = ContactInformations()

        // Email
        val email = AccountEmail()
        if (mConsentsMissing) email.isCommercialOptinSelected =
            mEmailOptinSwitch!!.isChecked
        // The email is sent as typed, with no whitespace removal, unlike the phone numbers below.
        email.address = mEmailInput!!.text
        contactInformations.email = email

        // Mobile
        val mobile = Mobile()
        // All whitespace is removed, so "06 12 34" becomes "061234"; an empty field is sent as "".
        mobile.number = if (TextUtils.isEmpty(mMobileInput!!.text)) "" else mMobileInput!!.text!!
            .replace("\\s".toRegex(), "")
        if (mConsentsMissing) {
            mobile.isCommercialOptinSelected = mMobileOptinSwitch!!.isChecked
            mobile.isBargainOptinSelected = mBargainOptinSwitch!!.isChecked
        }
        contactInformations.mobile = mobile

        // Landline
        val landline = Landline()
        landline.number =
            if (TextUtils.isEmpty(mLandlineInput!!.text)) "" else mLandlineInput!!.text!!
                .replace("\\s".toRegex(), "")
        contactInformations.landline = landline

        // Send
        viewModel.setYourContact(contactInformations)
        // Observation starts after the request is made; Success goes to handleContactResponse,
        // Failure to onError, and other states are ignored.
        viewModel.contactLiveData.observe(
            viewLifecycleOwner
        ) { result ->
            when (result) {
                is LoadResult.Success -> handleContactResponse(
                    result.data as ContactResponse
                )
                is LoadResult.Failure -> onError(result.exception)
                else -> {}
            }
        }
    }

    /**
     * Replaces the form with the generic error layout and logs the two texts; views are looked up
     * from requireView rather than getContentView.
     */
    private fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(
            "AccountEditContactFragment",
            "buildErrorView message: $message subMessage: $subMessage"
        )

        setContentLayout(LayoutIds.generic_error)

        val top = requireView()
        val feedbackView = top.findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(message)
        feedbackView.setDescriptionOrGenericMessage(subMessage)

        setErrorVisible(true)
    }

    companion object {
        /**
         * Gatekeeps the save: the two email fields are compared by value, and only a match hides
         * the form and calls saveContacts. A mismatch marks both fields in error, shows a
         * dismissable dialog and keeps the form open.
         */
        private fun onSaveClick(fragment: AccountEditContactFragment, view: View) {
            UiUtils.hideKeyboard(fragment.requireActivity(), view)

            // Two null texts compare equal, so fields that were never set pass this check.
            if (fragment.mEmailInput?.text != fragment.mEmailConfirmInput?.text) {
                fragment.mEmailInput?.setErrorDesign(StringIds.email_mismatch_title)
                fragment.mEmailConfirmInput?.setErrorDesign(StringIds.email_mismatch_message)
                AlertDialog.Builder(fragment.requireActivity(), CoreApplication.alertDialogTheme())
                    .setCancelable(true).setTitle(StringIds.email_mismatch_title)
                    .setMessage(StringIds.email_mismatch_message).setPositiveButton(StringIds.dialog_ok, null)
                    .show()
            } else {
                fragment.mEmailInput?.setValidDesign()
                fragment.mEmailConfirmInput?.setValidDesign()
                AnalyticsManager.sendSelectContent(
                    "bandeau",
                    "valider",
                    "modifier_vos_moyens_de_contacts",
                    "compte"
                )
                // The form stays hidden until the response handlers run.
                fragment.setContentVisible(false)
                fragment.saveContacts()
            }
        }

        /**
         * Requires the host activity to be a BaseActivity; any other activity makes the cast
         * throw.
         */
        private fun onBackClick(fragment: AccountEditContactFragment, view: View) {
            (fragment.requireActivity() as BaseActivity).goBack()
        }
    }
}
