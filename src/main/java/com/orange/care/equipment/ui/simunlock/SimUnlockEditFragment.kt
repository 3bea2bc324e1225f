/*
 * Drives a form for requesting a SIM unlock: it loads the account's stored mail through
 * SimUnlockVM, then fills and enables three fields (email, confirmation email, IMEI). Typed text
 * is mirrored into the view model's input values so a recreated view can restore it, and two text
 * watchers show an inline notice when the stored mail differs from the typed emails. The confirm
 * button trims the emails, runs validateForm and either shows a dialog or disables the form and
 * sends the request. Unlock results arrive through a LiveData observer and lead to a feedback
 * fragment on success, or to an error view whose text is chosen from the server error code.
 */
package com.orange.care.equipment.ui.simunlock

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils
import app.feedback.FeedbackFragment2
import app.res.ids.ColorResources
import app.res.ids.ScreenNames
import app.res.ids.StringIds
import res.ViewIds
import app.util.result.Pair2
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.equipment.R
import com.orange.care.equipment.model.SimUnlockMailResponse
import com.orange.care.equipment.model.SimUnlockRequestBody
import com.orange.care.equipment.model.SimUnlockResponse
import com.orange.care.equipment.ui.simunlock.ui.SimFormEditText
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText

private const val LOG_TAG = "SimUnlockEditFragment"
/**
 * Matched against the whole text: a local part of dot-separated runs without brackets, commas,
 * spaces, @ or quotes (or one quoted string), then @ and either a bracketed four-part dotted
 * number or dotted labels ending in two or more letters.
 */
private const val EMAIL_REGEX = "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$"
class SimUnlockEditFragment : BaseFragment() {

    companion object {
        /**
         * Item name sent with the resume view event and with both button click events.
         */
        private const val EMAIL_ANALYTIC_ITEM = "desimlockage_confirmation"
    }

    /**
     * These view references stay null until bindViews finds them, so every use goes through safe
     * calls and does nothing before the mail has loaded.
     */
    private var emailField : Ob1FormEditText? = null
    private var confirmEmailField : Ob1FormEditText? = null
    private var imeiField : SimFormEditText? = null
    private var errorView : TextView? = null
    private var confirmButton : Button? = null

    /**
     * Holds the contract id, usage code, typed inputs and both load results, and outlives view
     * recreation, which is why inputs are restored from it.
     */
    private val viewModel: SimUnlockVM by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().setTitle(StringIds.SIM_UNLOCK_TITLE)

        // Arguments are copied into the view model only on first creation; after recreation the
        // view model already holds them.
        if (savedInstanceState == null) {
            viewModel.contractId.value = ContractIdUtils.getContractIdFromBundle(arguments)
            viewModel.usageCode.value = arguments?.getString("extraUsageCode")
        }

        // The layout must be set before super.onCreateView, which builds the view from it.
        setContentLayout(R.layout.sim_unlock_edit_fragment)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun trackScreen(screenName: String) {
        AnalyticsManager.sendViewItem(null, "equip", null, null, screenName, null, viewModel.contractId.value)
    }

    /** Shows the form, or the progress indicator in its place while a request runs. */
    private fun setFormVisible(visible: Boolean) {
        setContentShown(visible)
    }

    /** Lets the user edit and send the form, or blocks it while the request is pending. */
    private fun setInteractive(interactive: Boolean) {
        emailField?.isEnabled = interactive
        confirmEmailField?.isEnabled = interactive
        imeiField?.isEnabled = interactive
        // The button is enabled only when interactive is true and all three fields hold text, so
        // setInteractive(false) always disables it.
        confirmButton?.isEnabled = interactive && !emailField?.text.isNullOrEmpty()
                && !confirmEmailField?.text.isNullOrEmpty() && !imeiField?.text.isNullOrEmpty()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(null,"equip",null,null,EMAIL_ANALYTIC_ITEM,null,viewModel.contractId.value)

        // Reloads the mail on every resume. Only a newly fetched mail reaches the observer, so
        // bindViews, which adds the text watchers, runs again only then.
        viewModel.loadMail()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so it is dropped with the view; Loading and
        // any other state are ignored here.
        viewModel.mailResult.observe(viewLifecycleOwner){result ->
            when (result) {
                is LoadResult.Success -> onMailSuccess(result.data)
                is LoadResult.Failure -> showMailError(result.exception)
                else -> {}
            }
        }
    }

    /**
     * Reads the field texts at call time, so the email captured for error messages is the trimmed
     * value set by the confirm click.
     */
    private fun sendUnlockRequest (){
        val email = emailField?.text.toString()
        val imei = imeiField?.text.toString()

        val body = SimUnlockRequestBody(email, imei)

        viewModel.unlock(body)
        // Clearing earlier observers first keeps one observer per view even after several
        // submissions, so each result is handled once.
        viewModel.unlockResult.removeObservers(viewLifecycleOwner)
        viewModel.unlockResult.observe(viewLifecycleOwner){state ->
            when (state) {
                is LoadResult.Loading -> setFormVisible(false)
                is LoadResult.Success -> onUnlockSuccess(state.data)
                is LoadResult.Failure -> onUnlockError(state.exception, email)
            }
        }
    }

    /**
     * Enables confirm only when all three fields are non-empty; it does not check format, which
     * validateForm does on click.
     */
    private fun updateSubmitState(){
        confirmButton?.run {
            isEnabled = !emailField?.text.isNullOrEmpty()
                    && !confirmEmailField?.text.isNullOrEmpty()
                    && !imeiField?.text.isNullOrEmpty()
        }
    }

    private fun updateErrorState(){
        errorView?.visibility =
            if (viewModel.createManager().simUnlockMail != null
                && TextUtils.equals(viewModel.createManager().simUnlockMail?.emailAddress, emailField?.text)
                && TextUtils.equals(viewModel.createManager().simUnlockMail?.emailAddress, confirmEmailField?.text))
                View.GONE
            else
                View.VISIBLE
    }

    /**
     * Takes the title and subtitle from an ErableException; any other throwable leaves both null,
     * and showErrorView then falls back to the generic texts.
     */
    fun showMailError(throwable: Throwable?) {
        AppLogger.warning(LOG_TAG, "onError")
        var errorTitle: String? = null
        var errorMessage: String? = null
        if (throwable is ErableException) {
            errorTitle = throwable.userMessage
            errorMessage = throwable.userSubMessage
        }
        showErrorView(errorTitle, errorMessage, "", "")
    }

    fun onMailSuccess(result: SimUnlockMailResponse?){
        AppLogger.warning(LOG_TAG, "onSuccess")
        bindViews(result)
        setFormVisible(true)
    }

    /**
     * Maps the server error code to a title and message pair; some messages are formatted with the
     * submitted email address.
     */
    fun onUnlockError(throwable: Throwable?, emailAddress: String) {
        AppLogger.warning(LOG_TAG, "onUnlockError")
        var errorTitle: String? = null
        var errorMsg: String? = null

        val error = (throwable as? ErableException)?.error

        // A null throwable, a non-Erable throwable or an unknown code all reach else and get the
        // generic title and message.
        when (error?.code) {
            "omoigers-914" -> {
                errorTitle = getString(StringIds.ERROR_914_TITLE)
                errorMsg = String.format(getString(StringIds.ERROR_914_MESSAGE), emailAddress)
            }
            "omoigers-915" -> {
                errorTitle = getString(StringIds.ERROR_915_TITLE)
                errorMsg = String.format(getString(StringIds.ERROR_915_MESSAGE), emailAddress)
            }
            "omoigers-916" -> {
                errorTitle = getString(StringIds.ERROR_916_TITLE)
                errorMsg = getString(StringIds.ERROR_916_MESSAGE)
            }
            "omoigers-917" -> {
                errorTitle = getString(StringIds.ERROR_917_TITLE)
                errorMsg = getString(StringIds.ERROR_917_MESSAGE)
            }
            "omoigers-918" -> {
                errorTitle = getString(StringIds.ERROR_918_TITLE)
                errorMsg = getString(StringIds.ERROR_918_MESSAGE)
            }
            "omoigers-919" -> {
                errorTitle = getString(StringIds.ERROR_919_TITLE)
                errorMsg = String.format(getString(StringIds.ERROR_919_MESSAGE), emailAddress)
            }
            "omoigers-920" -> {
                errorTitle = getString(StringIds.ERROR_920_TITLE)
                errorMsg = getString(StringIds.ERROR_920_MESSAGE)
            }
            "omoigers-921" -> {
                errorTitle = getString(StringIds.ERROR_921_TITLE)
                errorMsg = getString(StringIds.ERROR_921_MESSAGE)
            }
            "omoigers-922" -> {
                errorTitle = getString(StringIds.ERROR_922_TITLE)
                errorMsg = getString(StringIds.ERROR_922_MESSAGE)
            }
            else -> {
                errorTitle = getString(StringIds.GENERIC_ERROR_TITLE)
                errorMsg = getString(StringIds.GENERIC_ERROR_MESSAGE)
            }
        }
        showErrorView(errorTitle, errorMsg, "", "")
    }

    /**
     * Builds the confirmation fragment from the response and replaces this screen with it.
     */
    private fun onUnlockSuccess(result: SimUnlockResponse){
        AppLogger.warning(LOG_TAG, "onUnlockSuccess")

        val confirmMail = result.emailAddress

        val updateEmail = result.updateEmailAddress
        // When the server reports the address was updated, cached mail and account data are marked
        // for reload, and the confirmation later uses the two-message variant that adds the
        // update-mail texts.
        if (updateEmail == true) {
            viewModel.createManager().forceReload()
            if (SessionManager.getAccountManager() != null) {
                SessionManager.getAccountManager()?.mustReload()
            }
        }
        var title = ""
        var desc = ""

        // Any other message code keeps title and description as empty strings.
        when (result.messageCode) {
            "OK_COURT_CREATION" -> {
                title = getString(StringIds.OK_COURT_CREATION_TITLE)
                desc = String.format(getString(StringIds.OK_COURT_CREATION_MESSAGE), confirmMail)
            }
            "OK_LONG_CREATION" -> {
                title = getString(StringIds.OK_LONG_CREATION_TITLE)
                desc = String.format(getString(StringIds.OK_LONG_CREATION_MESSAGE), confirmMail)
            }
        }

        //show result fragment
        val confirmFragment = if (updateEmail == true) {
            FeedbackFragment2.newTwoMessageInstance(title, desc, getString(StringIds.UPDATE_MAIL_TITLE), getString(StringIds.UPDATE_MAIL_MESSAGE))
        } else {
            FeedbackFragment2.newInstance(title, desc)
        }

        // Each put is a safe call, so it is skipped when the fragment has no arguments bundle;
        // these entries describe the extra push block on the confirmation screen.
        confirmFragment.arguments?.putString("bundle_key_push_title", getString(StringIds.PUSH_TITLE))
        confirmFragment.arguments?.putString("bundle_key_push_desc", getString(StringIds.PUSH_DESCRIPTION))
        confirmFragment.arguments?.putString("bundle_key_push_button", getString(StringIds.PUSH_BUTTON))
        confirmFragment.arguments?.putInt("bundle_key_push_img", ColorResources.PUSH_IMAGE)
        confirmFragment.arguments?.putString("bundle_key_push_link", AppRemoteConfig.getString("reprise_mobile_url"))
        //for analytics
        confirmFragment.arguments?.putString("bundle_key_analytics_push_item_name", "equipement_desimlockage_loggue")
        confirmFragment.arguments?.putString("bundle_key_analytics_push_content_type", "bloc_reprise_mobile")
        confirmFragment.arguments?.putString("bundle_key_analytics_push_item_id", "estimer_prix_equipement")
        confirmFragment.arguments?.putString("bundle_key_analytics_push_item_id", "estimer_prix_equipement")
        // The fragment is tagged so it can be found again by that name.
        UiUtils.setFragment(requireActivity(), confirmFragment, "ConfirmationFragment")
    }

    /**
     * Empty or null first title and message become the generic texts; the second pair is passed
     * through unchanged, and callers here pass empty strings for it.
     */
    fun showErrorView(errorTitle: String?, errorMessage: String?, errorTitle2: String?, errorMessage2: String?) {
        AppLogger.warning(LOG_TAG, "buildErrorView")
        val title = if (TextUtils.isEmpty(errorTitle)) getString(StringIds.GENERIC_ERROR_TITLE) else errorTitle
        val message = if (TextUtils.isEmpty(errorMessage)) getString(StringIds.GENERIC_ERROR_MESSAGE) else errorMessage
        trackScreen(ScreenNames.SIM_UNLOCK_ERROR)
        // The feedback view is looked up in the whole fragment view, and setFormVisible(true) then
        // reveals the content area that holds it.
        val feedbackView: Ob1FeedbackView = requireView().findViewById(ViewIds.GENERIC_ERROR_FV_FEEDBACK)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(message)
        feedbackView.setTitleOrGenericMessage2(errorTitle2)
        feedbackView.setDescriptionOrGenericMessage2(errorMessage2)
        setFormVisible(true)
    }

    /**
     * Runs after each successful mail load: it finds the views, attaches listeners, restores
     * inputs and ends by enabling the form.
     */
    fun bindViews(mailResponse: SimUnlockMailResponse?) {
        trackScreen(ScreenNames.SIM_UNLOCK_FORM)
        val parent: View = getContentView().findViewById(ViewIds.SIM_UNLOCK_CONTAINER)
        errorView = parent.findViewById(ViewIds.ERROR_VIEW_TEXT)
        confirmButton = parent.findViewById(ViewIds.CONFIRM_BUTTON)
        imeiField = parent.findViewById(ViewIds.IMEI_FIELD)
        emailField = parent.findViewById(ViewIds.EMAIL_FIELD)
        confirmEmailField = parent.findViewById(ViewIds.CONFIRM_EMAIL_FIELD)
        val closeButton: Button = parent.findViewById(ViewIds.CLOSE_BUTTON)
        // Kept disabled until setInteractive(true) at the end decides from the restored texts.
        confirmButton?.isEnabled = false

        // The IMEI field is excluded from autofill.
        imeiField?.setCustomImportantForAutofillNo(View.IMPORTANT_FOR_AUTOFILL_NO)

        // Each watcher stores its text in a view model value (email into imeiInput, confirmation
        // into serialInput, IMEI into emailInput); the restore code below reads the same pairs
        // back.
        emailField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                emailField?.text?.run {
                    viewModel.imeiInput.value = this
                }

                updateErrorState()
                updateSubmitState()
            }
        })

        confirmEmailField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                confirmEmailField?.text?.run {
                    viewModel.serialInput.value = this
                }

                updateErrorState()
                updateSubmitState()
            }
        })

        imeiField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                imeiField?.text?.run {
                    viewModel.emailInput.value = this
                }

                updateSubmitState()
            }
        })

        // Sends a click event and then closes the screen through the hosting BaseActivity.
        closeButton.setOnClickListener { v: View? ->
            AnalyticsManager.sendSelectContent(
                EMAIL_ANALYTIC_ITEM, closeButton.text.toString(), "equip", "equipements", null, null, viewModel.contractId.value)
            (requireActivity() as BaseActivity).closeScreen()
        }

        // Submission path: hide the keyboard, log the click, trim, validate, and send only if
        // validation returns null.
        confirmButton?.setOnClickListener{v: View? ->
            UiUtils.hideKeyboard(requireActivity(), v!!)

            AnalyticsManager.sendSelectContent(EMAIL_ANALYTIC_ITEM,confirmButton?.text.toString(),"equip","equipements",null,null,viewModel.contractId.value)

            // Trims spaces and control characters from both ends of both emails; setText fires the
            // watchers again, so the notice and button state follow the trimmed text.
            emailField?.let { it.setText(it.text?.trim { ch -> ch <= ' ' }) }
            confirmEmailField?.let { it.setText(it.text?.trim { ch -> ch <= ' ' }) }

            // The pair's first slot is always null from validateForm, so the dialog shows only a
            // message; returning here leaves the fields in their error design.
            validateForm()?.run{
                AlertDialog.Builder(requireActivity(), CoreApplication.dialogTheme())
                    .setCancelable(true)
                    .also {
                        this.first?.let { message -> it.setTitle(message) }
                        this.second?.let { message -> it.setMessage(message) }
                    }
                    .setPositiveButton(StringIds.OK_BUTTON,null)
                    .show()
                return@setOnClickListener
            }

            emailField?.setValidDesign()
            confirmEmailField?.setValidDesign()
            imeiField?.setValidDesign()

            // The form is disabled before sending so the request cannot be submitted twice while
            // it runs.
            setInteractive(false)
            sendUnlockRequest()

        }

        //restore fields from the view model
        viewModel.emailInput.value.let{ email->
            if (!email.isNullOrEmpty()){
                imeiField?.setText(email)
            }
        }
        // Saved input wins over the fetched mail, so a half-edited address survives recreation;
        // with no saved input and a non-empty stored mail, both email fields are prefilled with
        // it.
        viewModel.imeiInput.value.let{ imei ->
            if (!imei.isNullOrEmpty()){
                emailField?.setText(imei)
            }
            else if (mailResponse != null && !TextUtils.isEmpty(mailResponse.emailAddress) ) {
                emailField?.setText(mailResponse.emailAddress)
            }
        }
        viewModel.serialInput.value.let { serial ->
            if (!serial.isNullOrEmpty()){
                confirmEmailField?.setText(serial)
            }
            else if ( mailResponse != null && !TextUtils.isEmpty(mailResponse.emailAddress) ) {
                confirmEmailField?.setText(mailResponse.emailAddress)
            }
        }

        // Enables the fields and sets the confirm button from the texts just restored.
        setInteractive(true)
    }

    // Returns the dialog title/message ids of the first problems found, or null when the form is valid
    private fun validateForm(): Pair2<Int?, Int?>? {
        // Designs are reset first so errors from a previous click do not linger.
        emailField?.setValidDesign()
        confirmEmailField?.setValidDesign()
        imeiField?.setValidDesign()
        var output: Pair2<Int?, Int?>? = null

        // When the confirmation differs and is also malformed, both error texts go on the
        // confirmation field but only the mismatch message is reported.
        if (confirmEmailField?.text != emailField?.text
            && confirmEmailField?.text?.let { !Regex(EMAIL_REGEX).matches(it) } == true) {
            confirmEmailField?.setErrorDesign(*intArrayOf(StringIds.EMAIL_FIELD_ERROR, StringIds.INCORRECT_CONFIRM_MAIL))
            output = Pair2(null, StringIds.EMAIL_MISMATCH_MESSAGE)
        } else {
            if (confirmEmailField?.text != emailField?.text) {
                confirmEmailField?.setErrorDesign(resources.getString(StringIds.INCORRECT_CONFIRM_MAIL))
                output = Pair2(null, StringIds.EMAIL_MISMATCH_MESSAGE)
            }
            // Reached only when the first condition is false; a second problem here turns the
            // message into the multiple-errors one.
            if (confirmEmailField?.text?.let { !Regex(EMAIL_REGEX).matches(it) } == true) {
                confirmEmailField?.setErrorDesign(*intArrayOf(StringIds.EMAIL_FIELD_ERROR))
                output = if (output == null) Pair2(null, StringIds.EMAIL_INVALID_MESSAGE) else Pair2(null, StringIds.MULTIPLE_ERRORS_MESSAGE)
            }
        }

        // Each later check keeps the same rule: the first problem sets its own message and any
        // further problem replaces it with the multiple-errors message, for example a valid email,
        // a differing but valid confirmation and IMEI 12345 give multiple errors.
        if (emailField?.text?.let { !Regex(EMAIL_REGEX).matches(it) } == true) {
            emailField?.setErrorDesign(*intArrayOf(StringIds.EMAIL_FIELD_ERROR))
            output = if (output == null) Pair2(null, StringIds.EMAIL_INVALID_MESSAGE) else Pair2(null, StringIds.MULTIPLE_ERRORS_MESSAGE)
        }

        // The whole IMEI must be exactly fifteen digits; fourteen digits or any letter fails.
        if (imeiField?.text?.let { !Regex("[0-9]{15}").matches(it) } == true) {
            imeiField?.setErrorDesign(*intArrayOf(StringIds.IMEI_FIELD_ERROR))
            output = if (output == null) Pair2(null, StringIds.IMEI_INVALID_MESSAGE) else Pair2(null, StringIds.MULTIPLE_ERRORS_MESSAGE)
        }

        // Null means every check passed.
        return output
    }
}
