/*
 * Shows a form for changing the account holder's gender, names and email, with an optional
 * attachment upload, and posts the result through CivilityRepository. The response and the pending
 * post must already be in the repository: onCreate finishes the activity if either is missing. The
 * first onResume builds the screen through setupContent, and later resumes go through refreshData.
 * The validate button runs validateForm, which calls validatePerson to check every field. Only a
 * person that passes is submitted, and the result goes to onPostSuccess or onPostError. The
 * lateinit fields are shared by all these steps and are first set in setupContent, so no other
 * method may run before it.
 */
package com.orange.care.account.ui

import android.Manifest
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
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1UploadForm
import app.client.modules.account.CivilityRepository
import com.orange.care.account.R
import app.client.modules.common.SessionProvider
import app.client.modules.common.ui.base.MessagingPaneFragment
import app.permissions.core.request.PermissionRequest

class AccountChangeCivilityIdentityFragment : MessagingPaneFragment() {

    /**
     * Both are read from the repository in setupContent with !!, so a missing value throws there
     * instead of being left unset.
     */
    private lateinit var changeCivilityResponse: ChangeCivilityResponse
    private lateinit var civilityChangePost: CivilityChangePost


    /**
     * Comes from the repository. validatePerson counts its attachments against the required
     * minimum.
     */
    private lateinit var accountFilesUploadManager: FilesUploadManager
    /**
     * Built with the session token. onActivityResult forwards picker results to it.
     */
    private lateinit var fileUploadIntentDispatcher: FileUploadIntentDispatcher

    private lateinit var rbMiss: RadioButton
    private lateinit var rbMister: RadioButton
    private lateinit var oetFirstname: Ob1FormEditText
    private lateinit var oetLastname: Ob1FormEditText
    private lateinit var oetMail: Ob1FormEditText
    private lateinit var oetMailConfirm: Ob1FormEditText
    /**
     * These banners are hidden at the start of each validation and, for the no-change one,
     * whenever a name is edited.
     */
    private lateinit var errNoChange: Ob1MessageView
    private lateinit var errNoFile: Ob1MessageView

    private lateinit var ob1UploadForm: Ob1UploadForm
    private lateinit var nestedScrollView: NestedScrollView
    /**
     * Guards the one-time parts of setupEmail, the email prefill and the watcher registration.
     * Without it, each refreshData would overwrite the typed email and stack duplicate watchers.
     * setupContent resets it for each freshly inflated layout.
     */
    private var emailSetUp = false

    /**
     * Runs on every resume, so the upload form is re-initialised each time. ob1UploadForm is only
     * assigned when reasonId is not "NSRU". For "NSRU" the attachments block is hidden instead.
     */
    private fun setupUploadForm() {
        val isNotNsru = civilityChangePost.reasonId != "NSRU"
        if (isNotNsru) {
            ob1UploadForm = contentView.findViewById(R.id.fragment_account_change_civility_identity_ouf_items)
            // When the response has no requirements, an object built from zeros and an empty type
            // list is used.
            val attachmentsRequirements = changeCivilityResponse.attachmentsRequirements
                    ?: AttachmentsRequirements(0, 0, 0, 0, ArrayList<AttachmentFileType>())
            ob1UploadForm.initUploadManager(accountFilesUploadManager, fileUploadIntentDispatcher,
                    attachmentsRequirements, activity as AppCompatActivity, true)
            ob1UploadForm.refreshData(true)
        } else {
            contentView.findViewById<View>(R.id.fragment_account_change_civility_identity_ll_attachments)?.visibility = View.GONE

        }
    }

    private fun showError(errorTitle: String?, errorMessage: String?) {
        inflateContent(R.layout.fragment_generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(errorTitle)
        feedbackView.setDescriptionOrGenericMessage(errorMessage)
        setLoaded(true)
    }


    /**
     * Prefills the names and gender from the stored person. If the gender matches neither value,
     * both radios stay unchecked, and validatePerson then reads this as male. All inputs are
     * enabled first so that the reason alone decides what is locked: "018" and "019" lock gender
     * and first name, "022" locks gender only, and the last name is always editable.
     */
    private fun bindViews() {
        nestedScrollView = contentView.findViewById(R.id.fragment_account_change_civility_identity_nsv_top)
        errNoChange = contentView.findViewById(R.id.fragment_account_change_civility_identity_omv_error_no_change)
        errNoFile = contentView.findViewById(R.id.fragment_account_change_civility_identity_omv_error_no_file)
        rbMiss = contentView.findViewById(R.id.fragment_account_change_civility_identity_rb_miss)
        rbMister = contentView.findViewById(R.id.fragment_account_change_civility_identity_rb_mister)
        oetFirstname = contentView.findViewById(R.id.fragment_account_change_civility_identity_oet_firstname)
        oetFirstname.setText(changeCivilityResponse.person?.firstName)
        oetLastname = contentView.findViewById(R.id.fragment_account_change_civility_identity_oet_lastname)
        oetLastname.setText(changeCivilityResponse.person?.lastName)
        if (ChangeCivilityPersonGender.male == changeCivilityResponse.person?.gender) {
            rbMister.isChecked = true
        } else if (ChangeCivilityPersonGender.female == changeCivilityResponse.person?.gender) {
            rbMiss.isChecked = true
        }
        rbMiss.isEnabled = true
        rbMister.isEnabled = true
        oetFirstname.isEnabled = true
        oetLastname.isEnabled = true
        when (civilityChangePost.reasonId) {
            "018",
            "019" -> {
                rbMiss.isEnabled = false
                rbMister.isEnabled = false
                oetFirstname.isEnabled = false
            }
            "022" -> {
                rbMiss.isEnabled = false
                rbMister.isEnabled = false
            }
        }

        // Typing in either name clears the no-change banner and that field's error look. bindViews
        // runs only from setupContent, so these watchers are added once per layout.
        oetFirstname.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                errNoChange.visibility = View.GONE
                oetFirstname.setValidDesign()
            }
        })
        oetLastname.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                errNoChange.visibility = View.GONE
                oetLastname.setValidDesign()

            }
        })

    }

    /**
     * Builds the requirements text from the second and third wordings for the reason. For "NSRU"
     * it hides that text and the email block and disables the email field. The confirm field
     * starts hidden unless the stored person has no email. On later calls the confirm field's
     * visibility is left to the watcher.
     */
    private fun setupEmail() {
        val isNotNsru = civilityChangePost.reasonId != "NSRU"
        val tvRequirements = contentView.findViewById<TextView>(R.id.fragment_account_change_civility_identity_tv_requirements)

        val wordings = ChangeCivilityReason.getWordingsForId(requireContext(), civilityChangePost.reasonId)
        tvRequirements.text = wordings.second + wordings.third

        oetMail = contentView.findViewById(R.id.fragment_account_change_civility_identity_oet_email)
        if (!emailSetUp) oetMail.setText(changeCivilityResponse.person?.emailAddress)
        oetMailConfirm = contentView.findViewById(R.id.fragment_account_change_civility_identity_oet_email_confirm)
        if (!emailSetUp) oetMailConfirm.visibility = View.GONE
        if (!isNotNsru) {
            tvRequirements.visibility = View.GONE
            oetMail.isEnabled = false
            contentView.findViewById<View>(R.id.fragment_account_change_civility_identity_ll_email)?.visibility = View.GONE
        }
        if (changeCivilityResponse.person?.emailAddress == null) {
            oetMailConfirm.visibility = View.VISIBLE
        }

        if (emailSetUp) return
        emailSetUp = true
        oetMail.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                oetMail.setValidDesign()
                val visible = s.isNullOrEmpty() || s.toString()!=changeCivilityResponse.person?.emailAddress
                oetMailConfirm.visibility = if (visible ) View.VISIBLE else View.GONE
            }
        })

        oetMailConfirm.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                oetMailConfirm.setValidDesign()
            }
        })

    }

    /**
     * The order matters. The repository objects and the upload helpers must be set before
     * bindViews, setupUploadForm and setupEmail read them, and the layout must be inflated before
     * any view lookup.
     */
    private fun setupContent() {
        changeCivilityResponse = CivilityRepository.Provider.get().getChangeCivilityResponse()!!
        civilityChangePost = CivilityRepository.Provider.get().getCivilityChangePost()!!
        // Both !! calls throw if there is no session or token.
        fileUploadIntentDispatcher = FileUploadIntentDispatcher(activity as AppCompatActivity,
                SessionProvider.get()!!.getToken()!!,
                PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
        accountFilesUploadManager = CivilityRepository.Provider.get().getFilesUploadManager()

        inflateContent(R.layout.fragment_account_change_civility_identity)
        bindViews()
        setupUploadForm()
        emailSetUp = false
        setupEmail()

        val bt_cancel = contentView.findViewById<Button>(R.id.bt_cancel)
        bt_cancel.text = context?.resources?.getString(R.string.changecivility_bt_cancel)
        // Cancel behaves like the back key.
        bt_cancel.setOnClickListener {
            (activity as AppCompatActivity?)?.onBackPressed()
        }

        val bt_validate = contentView.findViewById<Button>(R.id.bt_validate)
        bt_validate.text = context?.resources?.getString(R.string.changecivility_bt_validate)
        bt_validate.setOnClickListener {
            validateForm()
        }

        setLoaded(true)
    }

    /**
     * The dispatcher sees the result before the base class does.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fileUploadIntentDispatcher.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().setTitle(R.string.account_change_civility)
        // The screen relies on both objects already being in the repository. finish() does not
        // stop this fragment's later callbacks, so onResume skips setup while the activity is
        // finishing.
        if (CivilityRepository.Provider.get().getChangeCivilityResponse() == null || CivilityRepository.Provider.get().getCivilityChangePost() == null) {
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (requireActivity().isFinishing) return
        // The first resume builds the whole screen. Later resumes, such as returning from a file
        // picker, only rebuild the upload form and email section, so text typed into the fields
        // stays.
        if (contentView != null) refreshData() else setupContent()
    }


    /**
     * Builds the candidate person and clears every earlier error. It then runs all checks without
     * stopping early, so every failing field is marked at once. It returns the person only if no
     * check failed, otherwise null.
     */
    private fun validatePerson(): ChangeCivilityPerson? {
        // If the miss radio is not checked, the gender is male, including when neither radio is
        // checked.
        val gender = if (rbMiss.isChecked) ChangeCivilityPersonGender.female else ChangeCivilityPersonGender.male
        // isNsru is copied from the stored person rather than taken from the form.
        val person = ChangeCivilityPerson(oetFirstname.text, oetLastname.text, oetMail.text, gender, changeCivilityResponse.person?.isNsru)

        errNoFile.visibility = View.GONE
        errNoChange.visibility = View.GONE
        oetMail.setValidDesign()
        oetFirstname.setValidDesign()
        oetLastname.setValidDesign()
        var success = true

        //specific control for email confirm
        if (oetMailConfirm.visibility == View.VISIBLE) {
            oetMailConfirm.setValidDesign()
            if (oetMail.text != oetMailConfirm.text) {
                oetMailConfirm.setErrorDesign(R.string.changecivility_error_email_confirm_error)
                success = false
            }
        }

        // An empty email fails here and then also fails the format check. The format message is
        // set last, so it is the one shown.
        if (person.emailAddress.isNullOrEmpty()) {
            oetMail.setErrorDesign(R.string.changecivility_error_email_error)
            success = false
        }
        if (!person.isEmailValid()) {
            oetMail.setErrorDesign(R.string.changecivility_error_email_format_error)
            success = false
        }

        if (!person.isLasttNameValid()) {
            oetLastname.setErrorDesign(R.string.changecivility_error_lastname_error)
            success = false
        }
        if (!person.isFirstNameValid()) {
            oetFirstname.setErrorDesign(R.string.changecivility_error_firstname_error)
            success = false
        }

        // With no requirements in the response the minimum is 0, so any number of attachments
        // passes.
        if (accountFilesUploadManager.attachments.size < (changeCivilityResponse.attachmentsRequirements?.minNumber
                        ?: 0)) {
            errNoFile.visibility = View.VISIBLE
            success = false
        }
        // Compared by equality with the stored person. Only an unchanged form fails this check.
        // The view also scrolls back to the top.
        if (person == changeCivilityResponse.person) {
            errNoChange.visibility = View.VISIBLE
            nestedScrollView.scrollTo(0, 0)
            success = false
        }

        return if (success) person else null
    }

    /**
     * Only an ErableException supplies a title and message. Any other error passes nulls to
     * showError.
     */
    private fun onPostError(error: Throwable) {
        setLoaded(true)
        var errorTitle: String? = null
        var errorMessage: String? = null
        if (error is ErableException) {
            errorTitle = error.userMessage
            errorMessage = error.userSubMessage
        }
        showError(errorTitle, errorMessage)
    }

    /**
     * Flags the session for reload, opens the confirmation screen with the server message (or an
     * empty string when there is none), then closes this activity.
     */
    private fun onPostSuccess(response: PostCivilityAttachmentsResponse) {
        SessionManager.mustReload()
        ConfirmationActivity.start(requireContext(), resources.getString(R.string.changecivility_confirm), response.message
                ?: "")
        requireActivity().finish()
    }

    /**
     * Rebuilds only the upload form and email section, leaving the name and gender fields as
     * typed.
     */
    fun refreshData() {
        setupUploadForm()
        setupEmail()
    }

    /**
     * Analytics is sent only for a valid form, before the request is made.
     */
    private fun validateForm() {
        val personToSend = validatePerson()
        if (personToSend != null) {
            AnalyticsManager.sendSelectContent("formulaire", "validation", "etat_civil", "compte")
            // The result arrives through the fragment's scheduler transformer. The subscription is
            // not kept, so it is never disposed here.
            CivilityRepository.Provider.get().submitCivility(personToSend)
                    .compose(schedulers().singleTransformer())
                    .subscribe(::onPostSuccess, ::onPostError)
        }
    }


}
