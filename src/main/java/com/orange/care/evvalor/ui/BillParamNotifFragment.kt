/*
 * Shows a form for editing the bill notification settings of one contract: an email with a
 * confirmation field, and a mobile number with an on/off switch. onActivityCreated binds the
 * views, reads the contract id and an optional SubscriptFE from the arguments, and fills the form
 * from that subscription or from the Notif held by the registry manager. A validate click runs
 * validateForm, then submitIfChanged, which either shows a confirmation dialog (its positive
 * button comes back through onClick) or submits at once. submitEvvaLor sends a JSON body through
 * the view model and observes its evvaLor LiveData, where success leads to navigateToConfirmation
 * and failure to showError. The view fields are nullable and set in initViews, so every method
 * using them with !! needs initViews to have run on a created view.
 */
package com.orange.care.evvalor.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils
import com.orange.orangeetmoi.R.attr as AttrIds
import evvalor.EvvaLorRegistry
import evvalor.ColorIds
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.evvalor.model.MessageLabel
import com.orange.care.evvalor.model.Notif
import com.orange.care.evvalor.model.SubscriptFE
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.GenericErrorFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.core.ui.common.ConfirmationActivity
import notifications.NotificationSettings
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.utils.Ob1UIUtils

/**
 * Implements DialogInterface.OnClickListener so the fragment itself can be passed as the
 * positive-button handler in showConfirmDialog.
 */
class BillParamNotifFragment : BaseFragment(), DialogInterface.OnClickListener {

    var emailTitleView: TextView? = null
    var emailLayout: TextInputLayout? = null
    var emailEditText: AppCompatEditText? = null
    /**
     * Email as loaded in onActivityCreated; submitIfChanged compares the current text against it,
     * and it stays null when there is no email section.
     */
    var emailValue: String? = null
    var confirmEmailLayout: TextInputLayout? = null
    var confirmEmailEditText: AppCompatEditText? = null

    var smsLayout: TextInputLayout? = null
    var smsEditText: AppCompatEditText? = null
    /**
     * Loaded mobile number with spaces removed; stays null when the server value is empty.
     */
    var smsValue: String? = null
    var smsSwitch: Ob1Switch? = null
    var smsGroup: View? = null
    var smsTitleView: TextView? = null
    var smsStatusView: TextView? = null

    var validateButton: Button? = null

    /**
     * Non-null only when the arguments carry a "SubscriptFE"; it selects the subscribe path over
     * the update path and the analytics names used.
     */
    var subscription: SubscriptFE? = null

    /**
     * Set only on the edit path, from the manager's EvvaLor, and read later for the subtitle.
     */
    var notif: Notif? = null
    val viewModel by viewModels<EvvaLorViewModel>()

    /**
     * Read from the arguments and handed to the view model, the registry lookup and every
     * analytics call.
     */
    var contractId: String? = null

    /**
     * Returns without binding anything if the view is not created yet, leaving every field null,
     * so it must run after setContentLayout.
     */
    fun initViews() {
        val rootView = view ?: return

        emailTitleView = rootView.findViewById(IdRes.emailTitle)
        emailLayout = rootView.findViewById(IdRes.emailLayout)
        emailEditText = rootView.findViewById(IdRes.emailEditText)
        confirmEmailLayout = rootView.findViewById(IdRes.confirmEmailLayout)
        confirmEmailEditText = rootView.findViewById(IdRes.confirmEmailEditText)

        smsTitleView = rootView.findViewById(IdRes.smsTitle)
        smsLayout = rootView.findViewById(IdRes.smsLayout)
        smsEditText = rootView.findViewById(IdRes.smsEditText)
        smsSwitch = rootView.findViewById(IdRes.smsSwitch)
        smsStatusView = rootView.findViewById(IdRes.smsStatus)
        smsGroup = rootView.findViewById(IdRes.smsGroup)

        val cancelButton: Button = rootView.findViewById(IdRes.cancelButton)
        cancelButton.setOnClickListener { v -> onCancelClicked(v) }
        UiUtils.hideKeyboard(requireActivity(), cancelButton)
    }

    fun onCancelClicked(view: View) {
        UiUtils.hideKeyboard(requireActivity(), view)
        (requireActivity() as BaseActivity).goBack()
    }

    /**
     * The email is always sent as typed; the phone number is normalized with operator code "33"
     * only when the switch is on, otherwise an empty string is sent, e.g. switch off gives
     * "phoneNumber":"".
     */
    fun submitEvvaLor() {
        val jsonData = JsonObject()

        jsonData.addProperty("email", emailEditText!!.text.toString())
        if (smsSwitch!!.isChecked) {
            val operatorCode = "33"
            val auth = AuthentManager.peekInstance()
            jsonData.addProperty("phoneNumber", auth.normalizePhoneNumber(smsEditText!!.text.toString(), operatorCode))
        } else {
            jsonData.addProperty("phoneNumber", "")
        }

        // The subscription path adds its detail and calls subscribeEvvaLor with false; the edit
        // path calls updateEvvaLor with the same body minus detail.
        if (subscription != null) {
            jsonData.addProperty("detail", subscription!!.detail)
            AppLogger.warning("BillPFDParamFormFrag", "bodySubscribeEvvaLor: " + jsonData)
            viewModel.subscribeEvvaLor(false, jsonData.toString())
        } else {
            AppLogger.warning("BillPFDParamFormFrag", "bodyEvvaLor: " + jsonData)
            viewModel.updateEvvaLor(jsonData.toString())
        }

        // The observer is tied to viewLifecycleOwner, so it is dropped with the view; each state
        // it receives goes to onEvvaLorStateChanged.
        viewModel.evvaLor.observe(viewLifecycleOwner) { evvaLorState ->
            onEvvaLorStateChanged(evvaLorState)
        }

        // Content stays hidden while the request runs; showError shows it again.
        showContent(false)
    }

    /**
     * Resets all three fields to the valid colour without drawables, then checks the SMS field
     * before the email fields, showing one dialog and returning false at the first failing check.
     */
    fun validateForm(): Boolean {
        emailEditText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        emailEditText!!.setTextColor(resources.getColor(ColorIds.colorValid))

        confirmEmailEditText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        confirmEmailEditText!!.setTextColor(resources.getColor(ColorIds.colorValid))

        smsEditText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // Resource id resolved from a theme attribute, set as the right-hand drawable on fields
        // marked invalid.
        val rightDrawable = Ob1UIUtils.getRessourceValue(requireContext(), CoreApplication.themeFont, AttrIds.fontAttr)
        smsEditText!!.setTextColor(resources.getColor(ColorIds.colorValid))

        AppLogger.warning("BillPFDParamFormFrag", String.format("check email: %s %s", emailEditText!!.text.toString(), isValidEmail(emailEditText!!.text.toString())))

        /* check sms field */
        if (smsSwitch!!.isChecked && smsEditText!!.visibility == View.VISIBLE && !isValidMobile(smsEditText!!.text.toString())) {
            // The SMS check only applies with the switch on and the field visible;
            // checkEmailsMatch also marks the email fields, and when it fails a single generic SMS
            // error dialog is shown instead of the specific one.
            if (!checkEmailsMatch()) {
                smsEditText!!.setTextColor(resources.getColor(ColorIds.colorError))
                smsEditText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0)
                AlertDialog.Builder(requireActivity(), CoreApplication.themeStyle)
                        .setCancelable(true)
                        .setTitle(StringIds.smsErrorTitle)
                        .setMessage(StringIds.smsErrorMessage)
                        .setPositiveButton(StringIds.okButton, null)
                        .show()
            } else {
                // Chooses the dialog text: an empty field gets the empty-number title and message,
                // while something like "0612" gets the invalid-number ones.
                val isEmptyPhoneNumber = TextUtils.isEmpty(smsEditText!!.text.toString())
                smsEditText!!.requestFocus()
                smsEditText!!.setTextColor(resources.getColor(ColorIds.colorError))
                smsEditText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0)
                AlertDialog.Builder(requireActivity(), CoreApplication.themeStyle)
                        .setCancelable(true)
                        .setTitle(if (isEmptyPhoneNumber) StringIds.smsEmptyTitle else StringIds.smsInvalidTitle)
                        .setMessage(if (isEmptyPhoneNumber) StringIds.smsEmptyMessage else StringIds.smsInvalidMessage)
                        .setPositiveButton(StringIds.okButton, null)
                        .show()
            }

            // Any SMS failure stops validation before the email check runs.
            return false
        }

        /* check email field */
        if (emailEditText!!.visibility == View.VISIBLE && !isValidEmail(emailEditText!!.text.toString()) ||
                emailEditText!!.text.toString() != confirmEmailEditText!!.text.toString()) {
            emailEditText!!.requestFocus()
            requireView().scrollTo(0, 0)
            emailEditText!!.setTextColor(resources.getColor(ColorIds.colorError))
            confirmEmailEditText!!.setTextColor(resources.getColor(ColorIds.colorError))
            emailEditText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0)
            confirmEmailEditText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0)
            AlertDialog.Builder(requireActivity(), CoreApplication.themeStyle)
                    .setCancelable(true)
                    .setTitle(StringIds.emailMismatchTitle)
                    .setMessage(StringIds.emailMismatchMessage)
                    .setPositiveButton(StringIds.okButton, null)
                    .show()
            return false
        }

        return true
    }

    /**
     * Only acts while resumed: replaces the fragment container with an error screen pushed on the
     * back stack, so back returns to this form; content is shown again in either case.
     */
    fun showError(throwable: Throwable?) {
        if (isResumed) {
            val fragmentTransaction = requireFragmentManager().beginTransaction()
            val userMessage: String?
            val userSubMessage: String?

            if (throwable is ErableException) {
                userMessage = throwable.userMessage
                userSubMessage = throwable.userSubMessage
            } else {
                userMessage = null
                userSubMessage = null
            }

            // An ErableException with a user message uses both texts; any other throwable reaches
            // newInstanceWithMessage with null.
            val errorFragment = if (userMessage != null) {
                GenericErrorFragment.newInstance(userMessage, userSubMessage)
            } else {
                GenericErrorFragment.newInstanceWithMessage(userSubMessage)
            }
            fragmentTransaction.replace(IdRes.fragmentContainer, errorFragment)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
        showContent(true)
    }

    /**
     * Joins the confirmation item labels each followed by a newline, e.g. "A" and "B" give
     * "A\nB\n", calls forceReload on the contract's manager if one exists, then opens
     * ConfirmationActivity and finishes the host activity; a null title throws at the !!.
     */
    fun navigateToConfirmation(evvaLor: EvvaLor) {

        val confirmation = evvaLor.confirmation

        val titleMessage = confirmation.title
        val builtMessage = StringBuilder()
        if (confirmation.items != null) {
            for (item in confirmation.items) {
                builtMessage.append(item.label)
                builtMessage.append("\n")
            }
        }

        // A null contract id is looked up as an empty string instead of throwing.
        val manager = EvvaLorRegistry.getManager(contractId ?: "")
        manager?.forceReload()
        AnalyticsManager.sendViewItem(null, "validation_modification_parametres_facture_notifications", null, null, null, null, contractId)
        ConfirmationActivity.start(requireContext(), titleMessage!!, builtMessage.toString())
        requireActivity().finish()
    }

    /**
     * Order matters: the layout must be set before initViews reads the view, and the contract id
     * and subscription must be read before the settings are looked up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setContentLayout(LayoutIds.billParamNotif)

        initViews()

        (requireActivity() as SinglePaneActivity).setTitleAndSubtitle(StringIds.fragmentTitle, StringIds.fragmentSubtitle)

        contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        viewModel.contractId = contractId
        if (arguments != null) { subscription = requireArguments().getSerializable("SubscriptFE") as SubscriptFE? }
        AppLogger.verbose("BillPFDParamFormFrag", "adding listener for BillsEvent")

        validateButton = requireView().findViewById<Button>(IdRes.validateButton)
        // SubscriptFE is assigned straight to a NotificationSettings variable, so both sources
        // fill the form through the same fields.
        var details: NotificationSettings? = subscription
        if (details == null) {
            // Edit path: a null contract id or missing manager throws at the !!; the validate
            // button stays disabled until a field is edited or the switch toggled.
            val evvaLorManager = EvvaLorRegistry.getManager(contractId!!)

            val evvaLor = evvaLorManager!!.evvaLor
            details = null
            if (evvaLor != null && evvaLor.notif != null) {
                notif = evvaLor.notif
                details = notif
            }

            // disable valid-button
            if (validateButton != null) {
                validateButton!!.isEnabled = false
            }
        } else {
            if (validateButton != null) {
                // The subscription path may be submitted without any edit.
                validateButton!!.isEnabled = true
            }
        }

        if (details != null) {
            // On the edit path details is only non-null when notif was set, so notif!! holds
            // there; the subscription path needs a non-null format.
            val stepper = if (subscription == null) notif!!.title else subscription!!.format!!.title
            (requireActivity() as SinglePaneActivity).updateSubtitle(stepper)
            if (details.modificationsHeader != null) {
                (requireView().findViewById<View>(IdRes.modificationsHeader) as TextView).text = details.modificationsHeader
            } else {
                (requireView().findViewById<View>(IdRes.modificationsGroup)).visibility = View.GONE
            }

            // email-field
            if (details.notifEmail != null) {
                // Both email fields get the same value, so they match until the user edits one.
                val email = details.notifEmail
                emailTitleView!!.text = email!!.title
                emailLayout!!.hint = email.labelModif
                emailValue = email.value
                emailEditText!!.setText(emailValue)
                confirmEmailLayout!!.hint = email.subLabelModif
                confirmEmailEditText!!.setText(email.value)

                // When not eligible, the email is read-only and the confirmation field is hidden
                // but keeps the same text, so the mismatch check still passes.
                if (email.isEligibility == true) {
                    emailEditText!!.isEnabled = true
                    confirmEmailEditText!!.isEnabled = true
                } else {
                    emailEditText!!.isEnabled = false
                    confirmEmailEditText!!.visibility = View.GONE
                }
            } else {
                // No email section: fields are hidden and emailValue stays null.
                emailTitleView!!.visibility = View.GONE
                emailEditText!!.visibility = View.GONE
                confirmEmailEditText!!.visibility = View.GONE
            }

            // sms-field
            if (details.notifSMS != null) {
                val sms = details.notifSMS
                smsTitleView!!.text = sms!!.title

                if (sms.isActivated == true) {
                    smsStatusView!!.text = sms.activatedLabel
                } else {
                    smsStatusView!!.text = sms.notActivatedLabel
                }
                // The switch starts from isActivated, treating null as off.
                smsSwitch!!.isChecked = sms.isActivated == true

                smsLayout!!.hint = sms.labelModif

                if (!TextUtils.isEmpty(sms.value)) {
                    // Spaces are removed and leading or trailing characters up to ' ' trimmed,
                    // e.g. " 06 12 34 56 78 " becomes "0612345678".
                    smsValue = sms.value!!.replace(" ".toRegex(), "").trim { it <= ' ' }
                    smsEditText!!.setText(smsValue)
                }

                // The switch needs eligibility; the field also needs the service activated and the
                // mobile number eligible.
                smsSwitch!!.isEnabled = sms.isEligibility == true
                smsEditText!!.isEnabled = sms.isActivated == true && sms.isEligibility == true && sms.isEligibilityNumMobile == true
                smsGroup!!.isEnabled = sms.isEligibility == true

                // Any toggle enables validation, recomputes whether the field is editable from the
                // new state, and updates and announces the status label.
                smsSwitch!!.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
                    override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
                        if (validateButton != null) {
                            validateButton!!.isEnabled = true
                        }
                        smsEditText!!.isEnabled = isOn && sms.isEligibility == true && sms.isEligibilityNumMobile == true
                        if (isOn) {
                            smsStatusView!!.text = sms.activatedLabel
                            UiUtils.announceForAccessibility(requireActivity(), sms.activatedLabel, smsSwitch!!)
                        } else {
                            smsStatusView!!.text = sms.notActivatedLabel
                            UiUtils.announceForAccessibility(requireActivity(), sms.notActivatedLabel, smsSwitch!!)
                        }
                    }
                })
            } else {
                // No SMS section: the switch is forced off so validateForm skips the SMS check and
                // submitEvvaLor sends an empty number.
                smsTitleView!!.visibility = View.GONE
                smsGroup!!.visibility = View.GONE
                smsEditText!!.visibility = View.GONE
                smsSwitch!!.isChecked = false
            }
        } else {
            // No settings at all: both sections are hidden.
            emailTitleView!!.visibility = View.GONE
            emailEditText!!.visibility = View.GONE
            confirmEmailEditText!!.visibility = View.GONE
            smsTitleView!!.visibility = View.GONE
            smsGroup!!.visibility = View.GONE
            smsEditText!!.visibility = View.GONE
        }

        // validate-button
        if (validateButton != null) {
            validateButton!!.setOnClickListener { v -> onValidateClicked(v) }
        }

        // The watcher is attached after the fields were filled, so loading does not enable the
        // validate button; only later edits do.
        val textChangeWatcher = TextChangeWatcher()
        emailEditText!!.addTextChangedListener(textChangeWatcher)
        confirmEmailEditText!!.addTextChangedListener(textChangeWatcher)
        smsEditText!!.addTextChangedListener(textChangeWatcher)

        requireActivity().supportInvalidateOptionsMenu()

        showContent(true)
    }

    /**
     * Positive button of the confirmation dialog: submits the form.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The `which` argument is not read, since only the positive button is wired here;
        // analytics are sent only on the edit path.
        if (subscription == null) {
            AnalyticsManager.sendSelectContent("bandeau", "valider", "modifier_parametres_facture_notifications", "factures", null, null, contractId)
        }
        submitEvvaLor()
    }

    /**
     * Sends the form-step view event, named for subscription or edit.
     */
    override fun onResume() {
        super.onResume()
        if (subscription != null) {
            AnalyticsManager.sendViewItem(null, "formulaire_souscription_facture_electronique_etape_2", "factures", null, null, null, contractId)
        } else {
            AnalyticsManager.sendViewItem(null, "modifier_parametres_facture_notifications_etape 1", "factures", null, null, null, contractId)
        }
    }

    /**
     * A change means the email or number differs from its loaded value (`or` evaluates both
     * sides); it is forced false unless the contract is an INTERNET item, e.g. changing
     * "0612345678" to "0712345678" on such a contract opens the confirmation dialog, otherwise the
     * form is submitted directly.
     */
    fun submitIfChanged() {
        val portfolioItem = SessionManager.contractsManager.findContractItem(contractId)
        var condition = !TextUtils.equals(emailValue, emailEditText!!.text.toString()) or
                !TextUtils.equals(smsValue, smsEditText!!.text.toString())

        if (portfolioItem == null || portfolioItem.telcoType !== PortfolioItemType.INTERNET) { // seul contrat eligible : internet
            condition = false
        }
        if (condition) {
            if (subscription != null) {
                AnalyticsManager.sendViewItem(null, "formulaire_souscription_facture_electronique_etape_3", "factures", null, null, null, contractId)
            } else {
                AnalyticsManager.sendViewItem(null, "modifier_parametres_facture_notifications_etape 2", "factures", null, null, null, contractId)
            }

            // Show a confirmation popup when the email or the phone number was modified
            val popupChange = MessageLabel(getString(StringIds.confirmPopupTitle), getString(StringIds.confirmPopupMessage))
            // Submission then only happens if the user presses the positive button, via onClick.
            showConfirmDialog(popupChange)

        } else {
            submitEvvaLor()
        }
    }

    /**
     * Runs the same email test as validateForm, including format, but only marks the fields
     * without a dialog; it is called from the SMS failure branch.
     */
    fun checkEmailsMatch(): Boolean {
        AppLogger.warning("BillPFDParamFormFrag", String.format("check email: %s %s", emailEditText!!.text.toString(), isValidEmail(emailEditText!!.text.toString())))

        /* check email field */
        val rightDrawable = Ob1UIUtils.getRessourceValue(requireContext(), CoreApplication.themeFont, AttrIds.fontAttr)

        // Groups as (visible && invalid) || mismatch, as in validateForm.
        if (emailEditText!!.visibility == View.VISIBLE && !isValidEmail(emailEditText!!.text.toString()) || emailEditText!!.text.toString() != confirmEmailEditText!!.text.toString()) {
            emailEditText!!.requestFocus()
            requireView().scrollTo(0, 0)
            emailEditText!!.setTextColor(resources.getColor(ColorIds.colorError))
            confirmEmailEditText!!.setTextColor(resources.getColor(ColorIds.colorError))
            emailEditText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0)
            confirmEmailEditText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0)
            return false
        }
        return true
    }

    /**
     * Accepts mobile numbers starting with 06/07, written as 0x, 33x, +33x or 0033x.
     */
    fun isValidMobile(sms: String): Boolean {
        // Only length and prefix are tested, e.g. "+33612345678" (12, "+336") and "0612345678"
        // (10, "06") pass, while a number still containing spaces fails its length test.
        var result = false
        if (sms.length == 10 &&
                (sms.startsWith("06") || sms.startsWith("07"))) {
            result = true
        } else if (sms.length == 11 &&
                (sms.startsWith("336") || sms.startsWith("337"))) {
            result = true
        } else if (sms.length == 12 &&
                (sms.startsWith("+336") || sms.startsWith("+337"))) {
            result = true
        } else if (sms.length == 13 &&
                (sms.startsWith("00336") || sms.startsWith("00337"))) {
            result = true
        }
        return result
    }

    /**
     * Show a confirmation popup when the email or the phone number was modified
     */
    fun showConfirmDialog(popupChange: MessageLabel) {
        // The positive button calls this fragment's onClick and the negative one only dismisses.
        AlertDialog.Builder(requireActivity(), CoreApplication.themeStyle)
                .setCancelable(true)
                .setTitle(popupChange.label)
                .setMessage(popupChange.subLabel)
                .setPositiveButton(StringIds.confirmButton, this)
                .setNegativeButton(StringIds.cancelButton, null)
                .show()
    }

    /**
     * Null or empty is invalid; anything else must match Android's EMAIL_ADDRESS pattern.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return !target.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * Sends the click event for the current path, then submits only if validateForm passes.
     */
    fun onValidateClicked(view: View) {
        UiUtils.hideKeyboard(requireActivity(), view)

        if (subscription != null) {
            AnalyticsManager.sendSelectContent("souscription", "valider", "formulaire_souscription_facture_electronique", "factures", null, null, contractId)
        } else {
            AnalyticsManager.sendSelectContent("bandeau", "valider", "modifier_parametres_facture_notifications", "factures", null, null, contractId)
        }
        if (validateForm()) {
            submitIfChanged()
        }
    }

    /**
     * A Success result is assumed to carry EvvaLor. Any other state type is ignored.
     */
    fun onEvvaLorStateChanged(state: LoadResult<*>) {
        // Loading hides the content, a Success casts its data to EvvaLor and navigates, and a
        // Failure shows the error screen.
        if (state is LoadResult.Loading) {
            showContent(false)
        } else if (state is LoadResult.Success<*>) {
            navigateToConfirmation(state.data as EvvaLor)
        } else if (state is LoadResult.Failure) {
            showError(state.exception)
        }
    }

    /**
     * Enables the validate button as soon as any field is edited.
     */
    inner class TextChangeWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            // Assumes the validate button was found, which holds once onActivityCreated attached
            // this watcher.
            validateButton!!.isEnabled = true
        }
    }

    companion object {
    }
}
