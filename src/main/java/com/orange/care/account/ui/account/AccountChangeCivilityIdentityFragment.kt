/*
 * Runs the civil-identity change form, covering gender, first and last name, email and supporting
 * attachments, with data cached on the account manager. onCreate finishes the activity when either
 * cached object is missing. The first onResume builds the whole form through setupView, and later
 * resumes only refresh the upload and email sections. Validate runs validateForm, which marks
 * field errors and returns a person only when every rule passes. A valid person is sent to the
 * view model, whose upload LiveData ends in either a confirmation screen or the error layout. All
 * lateinit views and caches are assigned in setupView, so refreshData and validation depend on it
 * having run.
 */
package com.orange.care.account.ui.account

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.appointment.navigation.AccountModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.core.resources.SpeedTestHolder
import com.ob1.core.file.AttachmentFileType
import com.ob1.core.file.AttachmentsRequirements
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.ChangeCivilityPerson
import com.orange.care.account.model.ChangeCivilityPersonGender
import com.orange.care.account.model.ChangeCivilityReason
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.care.account.model.CivilityChangePost
import com.orange.care.account.model.PostCivilityAttachmentsResponse
import com.orange.care.account.ui.account.viewmodels.AccountVM
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1UploadForm

class AccountChangeCivilityIdentityFragment : BaseFragment() {

    /**
     * Scoped to this fragment; it receives the validated person and exposes the upload result
     * LiveData.
     */
    private val accountViewModel by viewModels<AccountVM>()

    /**
     * Shared with the account manager; validateForm compares its attachment count against the
     * required minimum.
     */
    private lateinit var accountFilesUploadManager: FilesUploadManager
    private lateinit var fileUploadIntentDispatcher: FileUploadIntentDispatcher

    /**
     * Cached server state: the current person is prefilled into the form and is the baseline for
     * the no-change check, and its attachment requirements drive the upload form. It is read with
     * !! in setupView, which onResume only reaches when onCreate has not finished the activity for
     * a missing cache.
     */
    private lateinit var changeCivilityResponse: ChangeCivilityResponse
    private lateinit var civilityChangePost: CivilityChangePost

    /***
     * FORM
     */
    private lateinit var rbMiss: RadioButton
    private lateinit var rbMister: RadioButton
    private lateinit var oetFirstname: Ob1FormEditText
    private lateinit var oetLastname: Ob1FormEditText
    private lateinit var oetMail: Ob1FormEditText
    private lateinit var oetMailConfirm: Ob1FormEditText
    private lateinit var errNoChange: Ob1MessageView
    private lateinit var errNoFile: Ob1MessageView
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var ob1UploadForm: Ob1UploadForm
    /**
     * False until setupEmailFields has prefilled the email, hidden the confirm field and attached
     * its watchers. setupView resets it for a freshly built view, and later refreshData calls then
     * keep whatever the user typed.
     */
    private var emailFieldsSetUp = false

    /***
     * EVENTS
     */
    private fun onBackClick(view: View) {
        (this@AccountChangeCivilityIdentityFragment.activity as? BaseActivity)?.goBack()
    }

    private fun onValidateClick(view: View) {
        submitForm()
    }

    /**
     * Only Success and Failure act; any other state is ignored. Success data is cast to the
     * attachments response.
     */
    private fun handleUploadState(state: LoadResult<Any>) {
        when (state) {
            is LoadResult.Success -> {
                onSubmitSuccess(state.data as PostCivilityAttachmentsResponse)
            }

            is LoadResult.Failure -> {
                handleError(state.exception)
            }

            else -> {}
        }
    }

    /**
     * Caches are read before bindViews because it prefills from the cached person. The form layout
     * is shown before any view is looked up in contentView.
     */
    private fun setupView() {
        changeCivilityResponse = AccountModule.accountManager.changeCivilityCache!!
        civilityChangePost = AccountModule.accountManager.civilityChangePost!!
        fileUploadIntentDispatcher = FileUploadIntentDispatcher(
            activity as AppCompatActivity,
            SpeedTestHolder.service!!.subtitle!!
        )

        accountFilesUploadManager = AccountModule.accountManager.filesUploadManager

        showLayout(LayoutIds.form)

        bindViews()
        setupUploadForm()
        emailFieldsSetUp = false
        setupEmailFields()

        contentView.findViewById<Button>(ViewIds.backButton).apply {
            text = this@AccountChangeCivilityIdentityFragment.context?.resources?.getString(StringIds.back)
            setOnClickListener { onBackClick(it) }
        }

        contentView.findViewById<Button>(ViewIds.validateButton).apply {
            text = this@AccountChangeCivilityIdentityFragment.context?.resources?.getString(StringIds.validate)
            setOnClickListener { onValidateClick(it) }
        }

        setLoading(true)
    }

    /**
     * Every field's error design is reset first and then each rule is checked in turn, so one call
     * can flag several fields at once. Despite its name, allFilesValid turns false on any failed
     * rule, not only on file problems.
     */
    private fun validateForm(): ChangeCivilityPerson? {
        AppLogger.verbose("AccountChangeIdentity", "Validate Form")
        val p = ChangeCivilityPerson(
            gender = if (rbMiss.isChecked) ChangeCivilityPersonGender.female else ChangeCivilityPersonGender.male,
            firstName = oetFirstname.text,
            lastName = oetLastname.text,
            emailAddress = oetMail.text,
            isNsru = changeCivilityResponse.person?.isNsru
        )
        // Files error
        errNoFile.visibility = View.GONE
        errNoChange.visibility = View.GONE

        oetMail.setValidDesign()
        oetFirstname.setValidDesign()
        oetLastname.setValidDesign()

        var allFilesValid = true

        // Email confirmation
        if (oetMailConfirm.visibility == View.VISIBLE) {
            oetMailConfirm.setValidDesign()
            if (oetMail.text != oetMailConfirm.text) {
                oetMailConfirm.setErrorDesign(StringIds.emailConfirmMismatch)
                allFilesValid = false
            }
        }
        // Both email checks run; when both fail, the invalid message is applied last.
        if (p.emailAddress.isNullOrEmpty()) {
            oetMail.setErrorDesign(StringIds.emailRequired)
            allFilesValid = false
        }
        if (!p.isEmailValid()) {
            oetMail.setErrorDesign(StringIds.emailInvalid)
            allFilesValid = false
        }
        if (!p.isLasttNameValid()) {
            oetLastname.setErrorDesign(StringIds.lastnameInvalid)
            allFilesValid = false
        }
        if (!p.isFirstNameValid()) {
            oetFirstname.setErrorDesign(StringIds.firstnameInvalid)
            allFilesValid = false
        }

        // A null requirement counts as a minimum of 0. With minNumber 1 and no attachments, the
        // file error is shown.
        if (accountFilesUploadManager.attachments.size < (changeCivilityResponse.attachmentsRequirements?.minNumber
                ?: 0)
        ) {
            errNoFile.visibility = View.VISIBLE
            allFilesValid = false
        }
        // Submitting values equal to the cached person counts as no change; the form scrolls back
        // to the top.
        if (p == changeCivilityResponse.person) {
            errNoChange.visibility = View.VISIBLE
            nestedScrollView.scrollTo(0, 0)
            allFilesValid = false
        }
        return if (allFilesValid) p else null
    }

    /**------------------------------------------------------------------------------------------------------------------
     * Error Management
     * ----------------------------------------------------------------------------------------------------------------*/
    private fun handleError(throwable: Throwable) {
        setLoading(true)
        when (throwable) {
            is ErableException -> {
                showErrorView(throwable.userMessage, throwable.userSubMessage)
            }

            else -> {
                showErrorView(null, null)
            }
        }
    }

    /**
     * Marks the session for reload and then opens the confirmation with an empty message if none
     * came back. It finishes the host activity so the form is not left behind it.
     */
    private fun onSubmitSuccess(data: PostCivilityAttachmentsResponse) {
        SessionManager.mustReload()
        ConfirmationActivity.start(
            requireContext(),
            resources.getString(StringIds.confirmation),
            data.message ?: ""
        )
        requireActivity().finish()
    }

    /**
     * Does nothing when validation fails. Observers are removed before observing so that repeated
     * Validate taps do not stack handlers that would each react to the same upload result.
     */
    private fun submitForm() {
        validateForm()?.let {
            AnalyticsManager.sendSelectContent("formulaire", "validation", "etat_civil", "compte")
            accountViewModel.setChangeCivilityRequest(it)
            accountViewModel.postCivilityAttachmentsLiveData.removeObservers(viewLifecycleOwner)
            accountViewModel.postCivilityAttachmentsLiveData.observe(viewLifecycleOwner) { state ->
                handleUploadState(state)
            }
        }
    }

    /***--------------------------------------------------------------------------------------------------------------------
     * LIFECYCLE METHODS
    -----------------------------------------------------------------------------------------------------------------*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from the file picker go to the dispatcher, which holds the pending upload
        // request.
        fileUploadIntentDispatcher.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().setTitle(StringIds.title)
        // finish() does not stop this lifecycle, so onResume skips setup while the activity is
        // finishing.
        if (AccountModule.accountManager.changeCivilityCache == null || AccountModule.accountManager.civilityChangePost == null) {
            requireActivity().finish()
        }
    }

    /**
     * A null contentView means the form was never built, so the full setup runs. Otherwise, for
     * example on returning from a file picker, only the upload and email sections are refreshed.
     */
    override fun onResume() {
        super.onResume()
        if (requireActivity().isFinishing) return
        // To avoid two setup, check view before setup fields
        if (contentView != null) {
            refreshData()
        } else {
            setupView()
        }
    }

    fun refreshData() {
        setupUploadForm()
        setupEmailFields()
    }

    /**
     * mandatoryNSRU is true for every reason except "NSRU". For example, reason "018" shows the
     * upload form with the cached requirements, or an all-zero default when none are cached. For
     * "NSRU" the upload section is hidden, while validateForm still checks the cached minimum.
     */
    private fun setupUploadForm() {
        val mandatoryNSRU = (civilityChangePost.reasonId != "NSRU")
        if (mandatoryNSRU) {
            ob1UploadForm = contentView.findViewById<Ob1UploadForm>(ViewIds.uploadForm)
            ob1UploadForm.initUploadManager(
                accountFilesUploadManager,
                fileUploadIntentDispatcher,
                (changeCivilityResponse.attachmentsRequirements ?: AttachmentsRequirements(
                    0,
                    0,
                    0,
                    0,
                    ArrayList<AttachmentFileType>()
                )),
                activity as AppCompatActivity,
                mandatoryNSRU
            )
            ob1UploadForm.refreshData(mandatoryNSRU)
        } else {
            contentView.findViewById<View>(ViewIds.uploadSection)?.visibility = View.GONE
        }
    }

    /**
     * Create an ErrorView corresponding to the error data
     */
    fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning("AccountChangeIdentity", "buildErrorView")
        showLayout(LayoutIds.error)
        requireView().findViewById<Ob1FeedbackView>(ViewIds.feedbackView).apply {
            setTitleOrGenericMessage(message)
            setDescriptionOrGenericMessage(subMessage)
        }
        setLoading(true)
    }

    /**
     * Prefills the names from the cached person. A radio is checked only when the cached gender is
     * male or female; otherwise neither is checked, and validateForm then reads the gender as
     * male. Every field is enabled and then locked by reason code. Watchers are added each time
     * this runs, which is once per setupView.
     */
    private fun bindViews() {
        nestedScrollView = contentView.findViewById<NestedScrollView>(ViewIds.scrollView)
        errNoChange = contentView.findViewById<Ob1MessageView>(ViewIds.errorNoChange)
        errNoFile = contentView.findViewById<Ob1MessageView>(ViewIds.errorNoFile)

        rbMiss = contentView.findViewById<RadioButton>(ViewIds.radioMiss)
        rbMister = contentView.findViewById<RadioButton>(ViewIds.radioMister)
        oetFirstname = contentView.findViewById<Ob1FormEditText>(ViewIds.firstnameField).also {
            it.setText(changeCivilityResponse.person?.firstName)
        }
        oetLastname = contentView.findViewById<Ob1FormEditText>(ViewIds.lastnameField).also {
            it.setText(changeCivilityResponse.person?.lastName)
        }
        if (ChangeCivilityPersonGender.male == changeCivilityResponse.person?.gender) {
            rbMister.isChecked = true
        } else if (ChangeCivilityPersonGender.female == changeCivilityResponse.person?.gender) {
            rbMiss.isChecked = true
        }
        rbMiss.isEnabled = true
        rbMister.isEnabled = true
        oetFirstname.isEnabled = true
        oetLastname.isEnabled = true

        // Reasons "018" and "019" lock the gender and first name, and "022" locks only the gender;
        // the last name always stays editable.
        when (civilityChangePost.reasonId) {
            "019",
            "018" -> {
                rbMiss.isEnabled = false
                rbMister.isEnabled = false
                oetFirstname.isEnabled = false
            }

            "022" -> {
                rbMiss.isEnabled = false
                rbMister.isEnabled = false
            }
        }


        oetFirstname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Editing a name clears the no-change message and that field's error so that stale
            // errors do not linger before the next validation.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                errNoChange.visibility = View.GONE
                oetFirstname.setValidDesign()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        oetLastname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                errNoChange.visibility = View.GONE
                oetLastname.setValidDesign()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Fills the reason label and sets up the email and its confirmation. The prefill, the initial
     * hiding of the confirm field and the watchers happen only on the first call for a built view.
     * The NSRU hiding and the confirm rule for a missing email run on every call.
     */
    private fun setupEmailFields() {
        val mandatoryNSRU = (civilityChangePost.reasonId != "NSRU")
        val labelChangeCivilityReason =
            contentView.findViewById<TextView>(ViewIds.reasonLabel).also {
                val changeCivilityReasons =
                    ChangeCivilityReason.getWordingsForId(
                        requireContext(),
                        civilityChangePost.reasonId
                    )
                // The label joins the second and third wording values for the reason id.
                it.text = changeCivilityReasons.second + changeCivilityReasons.third
            }

        oetMail = contentView.findViewById<Ob1FormEditText>(ViewIds.emailField).also {
            if (!emailFieldsSetUp) it.setText(changeCivilityResponse.person?.emailAddress)
        }
        oetMailConfirm = contentView.findViewById<Ob1FormEditText>(ViewIds.emailConfirmField).also {
            if (!emailFieldsSetUp) it.visibility = View.GONE
        }

        // For the "NSRU" reason the email cannot be edited and the reason label and section are
        // hidden.
        if (!mandatoryNSRU) {
            labelChangeCivilityReason.visibility = View.GONE
            oetMail.isEnabled = false
            contentView.findViewById<View>(ViewIds.reasonSection)?.visibility = View.GONE
        }

        // With no cached email there is nothing to compare against, so the confirmation is always
        // requested.
        if (changeCivilityResponse.person?.emailAddress == null) {
            // Ask to confirm email
            oetMailConfirm.visibility = View.VISIBLE
        }

        if (emailFieldsSetUp) return
        emailFieldsSetUp = true
        oetMail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // An exact, case-sensitive comparison with the cached email. Typing any different text
            // or clearing the field shows the confirm field, and typing back the original text
            // hides it again. With no cached email any text differs from "", so the confirm field
            // stays visible.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                oetMail.setValidDesign()
                // Ask to confirm email if first input or change from origine
                val askConfirmEmail = s.isNullOrEmpty() || (s.toString()
                    .compareTo(changeCivilityResponse.person?.emailAddress ?: "") != 0)
                oetMailConfirm.visibility =
                    if (askConfirmEmail) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        oetMailConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Editing the confirmation clears its mismatch error until the next validation.
                oetMailConfirm.setValidDesign()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    companion object

}
