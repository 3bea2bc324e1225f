/*
 * Shows the contact step of a payment-mean edit flow and pre-fills email, confirmation email and
 * phone from the user's account. The fields are kept in the per-contract process object held by
 * `SoldeNixRegistry`. The order of calls is fixed: `onCreateView` reads `contractId`, then
 * `onResume` checks that a process exists and observes `AccountVM`, and the first load result
 * binds the views through `setupViews` before `fillForm` seeds them. Text watchers copy every edit
 * back into the process object, which is the only store of the form values. Continue validates the
 * fields and either shows an error dialog or hands control to the host activity's `startProcess`.
 */
package com.orange.care.soldenix.ui.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.analytics.PdfDialogFragment
import app.appointment.navigation.AccountModule
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.orangeetmoi.R.layout as EditRecapStep
import com.orange.orangeetmoi.R.string as EditRecapStrings
import com.orange.orangeetmoi.R.id as EditRecapViewIds
import app.payment.SoldeNixRegistry
import app.util.result.Pair2
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.ui.account.viewmodels.AccountVM
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.soldenix.model.SoldeNixContract.MeanType
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1MessageView
import payment.mean.edit.SoldeNixEditStepActivity

class SoldeNixEditContactFragment : BaseFragment() {

    /**
     * Scoped to this fragment through `viewModels()`, so a new fragment instance gets a new view
     * model.
     */
    private val accountVM : AccountVM by viewModels()

    /**
     * Read from the arguments in `onCreateView`, and every registry lookup depends on it, so any
     * use before `onCreateView` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var contractId : String

    /**
     * Also serves as the marker that `setupViews` has run; while it is null, none of the view
     * fields below are bound yet.
     */
    private var contentLayout : LinearLayout? = null
    private var titleView : TextView? = null
    private var subtitleView : TextView? = null
    private var messageView : Ob1MessageView? = null
    private var sepaZoneView : TextView? = null
    private var emailInput : Ob1FormEditText? = null
    private var confirmEmailInput : Ob1FormEditText? = null
    private var phoneInput : Ob1FormEditText? = null
    private var directDebitBlock : LinearLayout? = null
    private var emailErrorView: TextView? = null
    private var continueButton : Button? = null
    private var previousButton : Button? = null

    /**
     * Runs on every `onResume`, so existing observers are removed first; otherwise each return to
     * the foreground would add another observer and `fillForm` would run once per stacked
     * observer.
     */
    private fun observeAccount() {
        accountVM.accountLiveData.removeObservers(viewLifecycleOwner)
        accountVM.loadAccount()
        // Only `Success` and `Failure` are handled; any other `LoadResult` state is ignored, and
        // the success payload is cast to `AccountResponse` without a check.
        accountVM.accountLiveData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is LoadResult.Success<*> -> onLoadSuccess(response.data as AccountResponse)
                is LoadResult.Failure -> onLoadFailure(response.exception)
                else -> {}
            }
        }
    }

    /**
     * The exception is not used; views are still bound so the buttons work even when the account
     * could not be loaded.
     */
    private fun onLoadFailure(exception : Throwable) {
        if (contentLayout == null) {
            setupViews()
        }
        fillForm(null)

    }

    /**
     * Binds views lazily on the first successful result and then seeds the form from the account.
     */
    private fun onLoadSuccess(accountResponse: AccountResponse) {
        if (contentLayout == null) {
            setupViews()
        }
        fillForm(accountResponse)
    }

    private fun fillForm(accountResponse: AccountResponse?) {
        setLoading(true)
        accountResponse?.let {
            if (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.selectedValue.isNullOrEmpty()) {
                // The account email counts only when its status is `VALID` or `NOT_VERIFIED`. It
                // is written to both `selectedValue` and `secondValue` so the confirmation field
                // starts out matching.
                if (accountResponse.account?.contactInformations?.email?.status == ContactInformationsStatus.VALID || accountResponse.account?.contactInformations?.email?.status == ContactInformationsStatus.NOT_VERIFIED) {
                    SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.selectedValue = accountResponse.account?.contactInformations?.email?.address ?: ""
                    SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.secondValue = accountResponse.account?.contactInformations?.email?.address ?: ""
                    // `setText` fires the attached text watchers, which write the same text back
                    // into the process object and refresh the Continue button.
                    emailInput?.setText(SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.selectedValue)
                    confirmEmailInput?.setText(SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.secondValue)
                }
            }
            if (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.thirdValue.isNullOrEmpty()) {
                // The mobile number uses the same `VALID`/`NOT_VERIFIED` rule as the email and is
                // stored in `thirdValue`.
                if ((accountResponse.account?.contactInformations?.mobile?.status == ContactInformationsStatus.VALID || accountResponse.account?.contactInformations?.mobile?.status == ContactInformationsStatus.NOT_VERIFIED) && (accountResponse.account?.contactInformations?.mobile?.status == ContactInformationsStatus.VALID || accountResponse.account?.contactInformations?.mobile?.status == ContactInformationsStatus.NOT_VERIFIED)) {
                    SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.thirdValue = accountResponse.account?.contactInformations?.mobile?.number ?: ""
                    phoneInput?.setText(SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.thirdValue)
                }
            }
            // The subtitle is only ever made visible here, for the coordinate-change process; no
            // branch hides it again.
            if (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.process == MeanProcess.MODIF_COORD) {
                subtitleView?.visibility = View.VISIBLE
            }
            // Title by process: `MODIF_COORD` gets its own TIP variant when the contract type is
            // `TIP`, `PRELEVEMENT` gets the direct-debit title, and `NON_DOMICILIE` and `TIP`
            // share the default title.
            titleView?.setText(when (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.process) {
                MeanProcess.NON_DOMICILIE -> EditRecapStrings.contact_title_default
                MeanProcess.MODIF_COORD ->
                    if (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.contract?.type == MeanType.TIP) EditRecapStrings.contact_title_modif_coord_tip else EditRecapStrings.contact_title_modif_coord
                MeanProcess.PRELEVEMENT -> EditRecapStrings.contact_title_direct_debit
                MeanProcess.TIP -> EditRecapStrings.contact_title_default
                else -> 0
            })
            // Hidden first so only branches that call `showSepaZone` reveal the SEPA zone.
            sepaZoneView?.visibility = View.GONE
            // TIP coordinate changes show a message without an action button. Non-TIP coordinate
            // changes and direct debit show either the SEPA zone or the bill message, chosen by
            // the `IS_BILL_IBAN_ENABLED` remote flag. Every other process hides the message view.
            when (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.process) {
                MeanProcess.MODIF_COORD -> {
                    if (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.contract?.type == MeanType.TIP) {
                        messageView?.visibility = View.VISIBLE
                        messageView?.tvTitle?.setText(EditRecapStrings.message_tip_title)
                        messageView?.btAction?.visibility = View.GONE
                    } else if (AppRemoteConfig.getBoolean(AppRemoteConfig.IS_BILL_IBAN_ENABLED)) showSepaZone() else showBillMessage()
                }
                MeanProcess.PRELEVEMENT -> if (AppRemoteConfig.getBoolean(AppRemoteConfig.IS_BILL_IBAN_ENABLED)) showSepaZone() else showBillMessage()
                else -> messageView?.visibility = View.GONE
            }
            // Opens the FAQ about foreign bank accounts
            messageView?.btAction?.setSafeClickListener {
                // The click does nothing unless the contract supplies a `foreignIban` link.
                SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.contract?.support?.foreignIban?.let { link ->
                    LinkProvider(link).launchWithAnalyticsDefaults(
                            requireContext(),
                            "faq_compte_etranger",
                            "Acceder  a la FAQ",
                            "mode_de_paiement_vos_informations", "factures", null, contractId)
                }
            }
            // Re-applies the stored process values so the fields reflect the process even when
            // seeding above was skipped because values already existed.
            emailInput?.setText(SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.selectedValue)
            confirmEmailInput?.setText(SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.secondValue)
            phoneInput?.setText(SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.thirdValue)
            // The direct-debit block is visible only for the `PRELEVEMENT` process.
            directDebitBlock?.visibility = if (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.process != MeanProcess.PRELEVEMENT) View.GONE else View.VISIBLE
        }
    }

    /**
     * Only reads the contract id; the layout comes from `BaseFragment`, and views are looked up
     * later in `setupViews`. The `!!` throws if the arguments carry no contract id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose("SoldeNixEditContactFragment", "onCreateView")
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("SoldeNixEditContactFragment", "onResume")
        // The cast assumes the host is a `SinglePaneActivity` and throws otherwise.
        if (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.process == MeanProcess.MODIF_COORD) (activity as SinglePaneActivity).setTitleAndSubtitle(EditRecapStrings.edit_contact_title, EditRecapStrings.edit_contact_subtitle)
        AnalyticsManager.sendViewItem(null, "mode_de_paiement_vos_informations", "factures", null, null, null, contractId, null, null)
        // Without a process for this contract there is nothing to edit, so the activity is closed
        // instead of observing the account.
        if (SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess == null){
            activity?.finish()
        }else {
            setProgressVisible(false)
            observeAccount()
        }
    }

    /**
     * Sets the step layout, then looks up each view from the content view and attaches the
     * watchers. It runs once, guarded by the `contentLayout` check in the load callbacks.
     */
    private fun setupViews() {
        setStep(EditRecapStep.contact)
        val root = getContentView()
        contentLayout = root.findViewById(EditRecapViewIds.content_layout)
        subtitleView = root.findViewById(EditRecapViewIds.subtitle)
        titleView = root.findViewById(EditRecapViewIds.title)
        messageView = root.findViewById(EditRecapViewIds.message_view)
        emailInput = root.findViewById(EditRecapViewIds.email_input)
        confirmEmailInput = root.findViewById(EditRecapViewIds.confirm_email_input)
        phoneInput = root.findViewById(EditRecapViewIds.phone_input)
        directDebitBlock = root.findViewById(EditRecapViewIds.direct_debit_block)
        emailErrorView = root.findViewById(EditRecapViewIds.email_error)
        sepaZoneView = root.findViewById(EditRecapViewIds.sepa_zone)
        emailInput?.addTextChangedListener(EmailTextWatcher())
        confirmEmailInput?.addTextChangedListener(ConfirmEmailTextWatcher())
        phoneInput?.addTextChangedListener(PhoneTextWatcher())
        continueButton = root.findViewById(EditRecapViewIds.continue_button)
        previousButton = root.findViewById(EditRecapViewIds.previous_button)
        // A non-null result from `validateInputs` means at least one error: a dialog shows its
        // optional title and message. A null result resets the field designs, logs the click and
        // starts the process on the host, cast to `SoldeNixEditStepActivity`.
        continueButton!!.setSafeClickListener {
            validateInputs()?.let {
                val dialog = AlertDialog.Builder(
                    requireActivity(),
                    CoreApplication.themeDialog
                ).apply {
                    setCancelable(true)
                    it.first?.let { setTitle(it) }
                    it.second?.let { setMessage(it) }
                    setPositiveButton(EditRecapStrings.dialog_ok, null)
                }
                dialog.show()
            } ?: run {
                emailInput!!.setValidDesign()
                phoneInput!!.setValidDesign()
                confirmEmailInput!!.setValidDesign()
                AnalyticsManager.sendSelectContent("bandeau", "Continuer", "mode_de_paiement_vos_informations",  "factures", null,null, contractId ,null, null)
                (activity as SoldeNixEditStepActivity).startProcess()
            }
        }
        // Finishes the activity; the typed values stay in the registry's process object.
        previousButton!!.setSafeClickListener {
            AnalyticsManager.sendSelectContent("bandeau", "Precedent", "mode_de_paiement_vos_informations",  "factures", null,null, contractId ,null, null)
            requireActivity().finish()
        }
    }

    // Returns the title and message of the error dialog, or null when the form is valid
    private fun validateInputs(): Pair2<Int?, Int?>? {
        // Errors accumulate in order: email format, confirmation, then phone. The first error
        // names its field, and any later one replaces it with `error_several_fields`. The title
        // slot is always null. Example: an invalid email plus a mismatched confirmation yields
        // `Pair2(null, error_several_fields)`.
        var error: Pair2<Int?, Int?>? = null
        // The email design is reset before the checks, so a previous error mark disappears once
        // the email becomes valid.
        emailInput?.setValidDesign()
        // Flags an email that does not match the address pattern: a local part or quoted string,
        // then `@`, then a bracketed IPv4 address or dotted labels ending in two or more letters.
        if (emailInput?.text?.let { !Regex("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$").matches(it) } == true)
        {
            emailInput?.setErrorDesign(EditRecapStrings.error_email_invalid)
            error = Pair2(null, EditRecapStrings.error_email_invalid)
        }
        // The confirmation field is compared with the email field's current text.
        if (confirmEmailInput?.text != emailInput?.text) {
            confirmEmailInput?.setErrorDesign(EditRecapStrings.error_email_confirmation)
            if (error == null) error = Pair2(null, EditRecapStrings.error_email_confirmation) else error = Pair2(null, EditRecapStrings.error_several_fields)
        }
        // The phone is optional, so an empty field skips the format check entirely.
        if (!phoneInput?.text.isNullOrEmpty()) {
            // French phone number, with optional +33 or 0033 prefix
            if (phoneInput?.text?.let { !Regex("^((\\+|00)?33|0)[1-9](\\d{8})$").matches(it) } == true) {
                phoneInput?.setErrorDesign(EditRecapStrings.error_phone_invalid)
                if (error == null) error = Pair2(null, EditRecapStrings.error_phone_invalid) else
                    error = Pair2(null, EditRecapStrings.error_several_fields)
            }
        }
        return error
    }

    /**
     * Shows the message with its action button, which opens the foreign-account FAQ link set in
     * `fillForm`.
     */
    private fun showBillMessage() {
        sepaZoneView?.visibility = View.GONE
        messageView?.visibility = View.VISIBLE
        messageView?.tvTitle?.setText(EditRecapStrings.message_bill_title)
        messageView?.btAction?.visibility = View.VISIBLE
    }

    /**
     * Tapping the SEPA zone opens the PDF whose address is read from remote config under
     * "bill_sepa_url".
     */
    private fun showSepaZone() {
        messageView?.visibility = View.GONE
        sepaZoneView?.visibility = View.VISIBLE
        sepaZoneView?.setSafeClickListener {PdfDialogFragment.showPdf(activity, AppRemoteConfig.getString("bill_sepa_url"))}
    }

    /**
     * Stores the typed email in `selectedValue` on every edit. The email error view stays visible
     * unless the cached account email exists and both the email and the confirmation fields equal
     * it. The other callbacks, including the unused checked-change listener, do nothing.
     */
    inner class EmailTextWatcher : TextWatcher, CompoundButton.OnCheckedChangeListener {
        override fun afterTextChanged(s: Editable) {
            SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.selectedValue = emailInput?.getText().toString()
            // An empty cached account email always shows the error view, whatever is typed.
            if (AccountModule.getAccountManager().accountCache?.account?.contactInformations?.email?.address.isNullOrEmpty()) {
                emailErrorView?.visibility = View.VISIBLE
            }
            else if (emailInput?.getText().toString() != AccountModule.getAccountManager().accountCache?.account?.contactInformations?.email?.address) {
                emailErrorView?.visibility = View.VISIBLE
            } else if (confirmEmailInput?.getText().toString() != AccountModule.getAccountManager().accountCache?.account?.contactInformations?.email?.address) {
                emailErrorView?.visibility = View.VISIBLE
            }
            else {
                emailErrorView?.visibility = View.GONE
            }
            refreshContinueState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            //do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            //do nothing
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            //do nothing
        }
    }

    /**
     * Stores the confirmation in `secondValue`. The email error view is not re-evaluated here,
     * only when the email field changes.
     */
    inner class ConfirmEmailTextWatcher : TextWatcher, CompoundButton.OnCheckedChangeListener {
        override fun afterTextChanged(s: Editable) {
            SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.secondValue = confirmEmailInput?.getText().toString()
            refreshContinueState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            //do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            //do nothing
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            //do nothing
        }
    }

    /**
     * Stores the phone in `thirdValue`. The phone does not affect whether Continue is enabled.
     */
    inner class PhoneTextWatcher : TextWatcher, CompoundButton.OnCheckedChangeListener {
        override fun afterTextChanged(s: Editable) {
            SoldeNixRegistry.instance.getSoldeNixManager(contractId).soldeNixProcess?.thirdValue = phoneInput?.getText().toString()
            refreshContinueState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            //do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            //do nothing
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            //do nothing
        }
    }

    /**
     * Continue is enabled once both email fields are non-empty; formats are checked only on click,
     * in `validateInputs`.
     */
    private fun refreshContinueState(){
        continueButton?.isEnabled = !emailInput?.getText().isNullOrEmpty() && !confirmEmailInput?.getText().isNullOrEmpty()
    }

    companion object

}
