/*
 * Lets the user edit the phone contact and email-reminder choice of the appointment held by the
 * appointment manager, sends the change through the view model, then shows a success or error
 * feedback screen. On resume, an outcome saved earlier (a Throwable or an updated appointment) is
 * shown again; otherwise the current appointment is read from the manager, and the form is built
 * and filled once. The validate button checks the fields against the appointment's nature, copies
 * their values into that same appointment object, calls updateContact and observes contactResult.
 * The outcome is kept in mSavedState so it survives recreation through onSaveInstanceState, and
 * the feedback button set up by setupFeedbackButton finishes the activity.
 */
package com.orange.care.account.ui.appointment.update

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.ob1.ui.Ob1CheckBoxList
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import app.analytics.LinkProvider
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.string as StringIds
import app.appointment.state.LoadResult
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.UiUtils
import java.io.Serializable

class AppointmentUpdateContactFragment : BaseFragment() {
    /**
     * Stays null until buildView runs; showAppointment uses it as the marker that the form already
     * exists.
     */
    private var mContentLayout: LinearLayout? = null
    private var mPhoneField: Ob1FormEditText? = null
    private var mEmailField: Ob1FormEditText? = null
    private var mNotificationCheckBox: Ob1CheckBoxList? = null
    private var mConfidentialityLink: TextView? = null
    private var mHelperTextView: TextView? = null
    private var mValidateButton: Button? = null
    private var mCancelButton: Button? = null

    /**
     * Set only in onResume from the appointment manager; the validate handler edits this same
     * object in place before sending it to the view model.
     */
    var mAppointment: AppointmentGetResponse? = null
        private set
    /**
     * Holds the last update outcome: a Throwable on failure or the returned AppointmentGetResponse
     * on success. onResume acts only on these two types.
     */
    private var mSavedState: Serializable? = null

    private val viewModel by viewModels<AppointmentUpdateVM>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restored here, not in onResume, so the outcome is known before onResume picks which
        // screen to show.
        if (savedInstanceState != null)
            mSavedState = savedInstanceState.getSerializable(SAVE_STATE)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        activity?.run {
            setTitle(StringIds.update_contact_title)
        }

        // check if there is a saved state
        mSavedState?.let { state ->
            if (state is Throwable)
                showErrorFeedback(state)
            if (state is AppointmentGetResponse)
                showUpdateSuccess(state)
        } ?: run {
            // retrieving appointment from manager
            mAppointment = AppointmentModule.appointmentManager.currentAppointment

            // With no current appointment in the manager there is nothing to edit, so the whole
            // activity is closed.
            mAppointment?.let { appointment ->
                showAppointment(appointment)
            } ?: run {
                activity?.finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-null outcome is written; without it the key is absent and a recreated
        // fragment reloads the appointment from the manager instead.
        mSavedState?.let { state ->
            outState.putSerializable(SAVE_STATE, state)
        }
        super.onSaveInstanceState(outState)
    }

    // region ERROR
    private fun showErrorFeedback(throwable: Throwable?) {
        // Switches to the shared confirmation layout before its feedback view is looked up on
        // contentView.
        showLayout(LayoutIds.common_confirm)

        val feedbackView = contentView.findViewById<Ob1FeedbackView>(ViewIds.common_confirm_fv_feedback)
        val feedbackStatus = Ob1FeedbackView.FeedbackStatus.ERROR
        feedbackView.setStatus(feedbackStatus)

        // Only an ErableException yields a title/description pair; for any other throwable or
        // null, errorInfo is null and both setters receive null, which leaves the choice of text
        // to the ...OrGenericMessage methods.
        val errorInfo = (throwable as? ErableException)?.error?.extractMessageFromError()
        feedbackView.setTitleOrGenericMessage(errorInfo?.first)
        feedbackView.setDescriptionOrGenericMessage(errorInfo?.second)

        setupFeedbackButton(
            feedbackStatus,
            getString(StringIds.update_comment_confirm_bt),
            "modifier_les_moyens_contact",
            "nr",
            "nr",
            "nr",
            feedbackView
        )
        setContentVisible(true)
    }
    // endregion

    // region SUCCESS
    private fun showUpdateSuccess(apt: AppointmentGetResponse) {
        AppLogger.verbose(TAG, "onUpdateSuccess")
        val m = AppointmentModule
        // Marks the pending update finished and stores the server's copy as the current
        // appointment, so later readers of the manager see the new contact data.
        m.appointmentManager.setUpdatePending(false)
        m.appointmentManager.setAppointmentUpdated(true)
        m.appointmentManager.currentAppointment = apt

        showLayout(LayoutIds.common_confirm)

        AnalyticsManager.sendViewItem(
            "modification_moyens_de_contact_rdv",
            "rdv_2_2_confirmation_modifier_moyens_contact_rendez_vous",
            "nr",
            null,
            "anm",
            null,
            mAppointment?.cid,
            "BQpeulZy",
            null
        )

        val feedbackView = contentView.findViewById<Ob1FeedbackView>(ViewIds.common_confirm_fv_feedback)
        val feedbackStatus = Ob1FeedbackView.FeedbackStatus.SUCCESS

        setupFeedbackButton(
            feedbackStatus,
            getString(StringIds.update_comment_confirm_bt),
            "modifier_les_moyens_contact",
            "fin_parcours_modifier_moyens_contact_rdv",
            "nr",
            "rdv_2_2_modifier_moyens_contact_rendez_vous",
            feedbackView
        )

        feedbackView.setTitleOrGenericMessage(getString(StringIds.update_contact_success_title))

        // The placeholders below are read from mAppointment, the locally edited object, not from
        // apt; if mAppointment is null they become empty strings. For PHONE_TEAM two lines are set
        // (landline, then email or phone reminder); for other natures one line. Example: nature
        // STORE with email reminder true gives only update_contact_success_email with the email.
        if (apt.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            feedbackView.setDescriptionOrGenericMessage(
                getString(
                    StringIds.update_contact_success_landline,
                    UiUtils.normalizePhoneNumber(mAppointment?.appointmentParty?.phoneContact ?: "")
                )
            )

            // A null or false reminder flag both fall to the phone reminder text.
            if (mAppointment?.notificationReminder?.email == true) {
                feedbackView.setDescriptionOrGenericMessage2(
                    getString(
                        StringIds.update_contact_success_email_reminder,
                        mAppointment?.appointmentParty?.email ?: ""
                    )
                )
            } else {
                feedbackView.setDescriptionOrGenericMessage2(
                    getString(
                        StringIds.update_contact_success_phone_reminder,
                        UiUtils.normalizePhoneNumber(mAppointment?.appointmentParty?.phoneContact ?: "")
                    )
                )
            }
        } else {
            if (mAppointment?.notificationReminder?.email == true) {
                feedbackView.setDescriptionOrGenericMessage(
                        getString(
                            StringIds.update_contact_success_email,
                            mAppointment?.appointmentParty?.email ?: ""
                        )
                )
            } else {
                feedbackView.setDescriptionOrGenericMessage(
                        getString(
                            StringIds.update_contact_success_phone_reminder,
                            UiUtils.normalizePhoneNumber(mAppointment?.appointmentParty?.phoneContact ?: "")
                        )
                )
            }
        }

        setContentVisible(true)
    }
    // endregion

    fun showGenericError(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")

        showLayout(LayoutIds.generic_error)

        val feedbackView = requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(message)
        feedbackView.setDescriptionOrGenericMessage(subMessage)
        setContentVisible(true)
    }

    private fun showAppointment(apt: AppointmentGetResponse?) {
        // The view is built and bound only once; later resumes keep the fields as the user left them.
        if(mContentLayout == null) {
            buildView()
            // A null appointment here leads to showGenericError with both texts null instead of
            // the form.
            bindAppointment(apt)
        }
    }

    private fun bindAppointment(apt: AppointmentGetResponse?) {
        if(apt != null) {
            // The number is formatted for display; validation and saving strip spaces again, so
            // the spaces added here are not sent.
            mPhoneField?.setText(            CommonUtils.formatMsisdn(apt.appointmentParty?.phoneContact))
            mNotificationCheckBox?.checked = apt.notificationReminder?.email == true
            mEmailField?.setText(           apt.appointmentParty?.email)
            setContentVisible(true)
        }else {
            showGenericError(null,null)
        }
    }

    private fun buildView() {
        showLayout(LayoutIds.update_contact)

        // One map shared by every analytics call from this form; it gets canal_rdv set to the
        // nature's enum name when a nature exists, for example STORE gives canal_rdv=STORE.
        val dataMap = HashMap<String, String>()
        AnalyticsManager.sendViewItem(
            null,
            "rdv_2_2_modifier_moyens_contact_rendez_vous",
            null,
            dataMap.also { map ->
                mAppointment!!.appointmentType?.nature?.let {
                    map["canal_rdv"] = it.name
                }
            },
            null,
            null,
            mAppointment?.cid,
            "a02JK61h",
            null
        )

        val f = contentView
        mContentLayout = f.findViewById(ViewIds.update_contact_content)
        mPhoneField = f.findViewById(ViewIds.update_contact_phone)
        mEmailField = f.findViewById(ViewIds.update_contact_mail)
        mNotificationCheckBox = f.findViewById(ViewIds.update_contact_mail_checkbox)
        mHelperTextView = f.findViewById(ViewIds.update_contact_info)
        mConfidentialityLink = f.findViewById(ViewIds.update_contact_confidentiality)
        mConfidentialityLink!!.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        mValidateButton = f.findViewById(ViewIds.update_contact_validate_bt)
        mCancelButton = f.findViewById(ViewIds.update_contact_cancel_bt)

        // Initial rule, reapplied by onEmailCheckChanged and validateForm: the email field is
        // editable only while the email reminder box is checked.
        mNotificationCheckBox?.checked = (mAppointment?.notificationReminder?.email == true)

        mEmailField?.isEnabled = mNotificationCheckBox?.checked == true

        mConfidentialityLink?.apply {
            setSafeClickListener {
                val openCollectDataLink = Link()
                openCollectDataLink.browser = (Browser().apply {
                    // The URL is read from remote config at each click, not when the view is
                    // built.
                    url = AppRemoteConfig.getString("confidentiality_url")
                })
                LinkProvider(openCollectDataLink).launch(
                    requireContext(),
                    "modifier_les_moyens_contact",
                    "ouvrir_popin_collecte_infos_perso_rdv",
                    "nr",
                    "rdv_2_2_modifier_moyens_contact_rendez_vous",
                    dataMap,
                    mAppointment?.cid
                )
            }
        }

        mCancelButton?.apply {
            setSafeClickListener {
                AppLogger.verbose(TAG, "click cancel")

                AnalyticsManager.sendSelectContent(
                    "modifier_les_moyens_contact",
                    "retour_modifier_moyens_contact_rdv",
                    "rdv_2_2_modifier_moyens_contact_rendez_vous",
                    "nr",
                    dataMap,
                    cid = mAppointment?.cid
                )
                // Cancel pops the back stack and sends nothing to the view model; the appointment
                // object is left unchanged.
                activity?.supportFragmentManager?.popBackStack()
            }
        }

        mValidateButton?.apply {
            setSafeClickListener {
                AppLogger.verbose(TAG, "click validate")

                // On failed validation nothing is copied into the appointment; errors stay shown
                // on the fields.
                if(validateForm()) {
                    mAppointment?.run {
                        appointmentParty?.run {
                            // Stored without spaces, for example "06 12 34 56 78" becomes
                            // "0612345678".
                            phoneContact = mPhoneField!!.text!!.replace(" ", "")
                        }

                        notificationReminder?.run {
                            // If notificationReminder is null the checkbox choice is not stored on
                            // the appointment at all.
                            email = mNotificationCheckBox?.checked
                        }

                        // The email is cleared when the box is unchecked, so an address is only
                        // sent together with the email reminder.
                        if (mNotificationCheckBox?.checked == true) {
                            appointmentParty?.run {
                                email = mEmailField!!.text
                            }
                        } else {
                            appointmentParty?.run {
                                email = null
                            }
                        }
                    }

                    // Content is hidden while the request runs and shown again by
                    // showUpdateSuccess or showErrorFeedback.
                    setContentVisible(false)
                    AnalyticsManager.sendSelectContent(
                        "modifier_les_moyens_contact",
                        "valider_modifier_moyens_contact_rdv",
                        "rdv_2_2_modifier_moyens_contact_rendez_vous",
                        "nr",
                        dataMap,
                        cid = mAppointment?.cid
                    )
                    // The request is started before the observer is attached; contactResult is
                    // tied to the view lifecycle. Each outcome is stored in mSavedState before it
                    // is displayed so a recreated fragment can show it again; other LoadResult
                    // states are ignored.
                    viewModel.updateContact(mAppointment!!)
                    viewModel.contactResult.observe(viewLifecycleOwner) {
                        when (it) {
                            is LoadResult.Success<*> -> {
                                // Relies on the success payload being an AppointmentGetResponse;
                                // any other type makes this cast throw.
                                val apt = it.data as AppointmentGetResponse
                                mSavedState = apt
                                showUpdateSuccess(apt)
                            }
                            is LoadResult.Failure -> {
                                mSavedState = it.exception
                                showErrorFeedback(it.exception)
                            }
                            else -> { }
                        }
                    }
                }
            }
        }

        // Gestion du coche mail
        mNotificationCheckBox?.setOnClickListener {
            // Reacts to clicks on the checkbox list, reading its checked state after the click.
            onEmailCheckChanged(dataMap, it)
        }

        // Only STORE and PHONE_TEAM replace the phone helper and info text; other natures keep
        // what the layout provides.
        if (mAppointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
            mPhoneField?.setHelper(getString(StringIds.update_contact_phone_helper_store))
            mHelperTextView?.text = getString(StringIds.update_contact_info_store)
        }

        if (mAppointment?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            mPhoneField?.setHelper(getString(StringIds.update_contact_phone_helper_phone_team))
            mHelperTextView?.text = getString(StringIds.update_contact_info_phone_team)
        }

    }

    /**
     * Applies the status and shows the default button, whose click sends a select-content event
     * and finishes the activity.
     */
    private fun setupFeedbackButton(
        feedbackStatus: Ob1FeedbackView.FeedbackStatus,
        buttonText: String?,
        contentType: String,
        itemId: String,
        itemCategory: String,
        itemName: String,
        ofvView: Ob1FeedbackView
    ) {
        ofvView.setStatus(feedbackStatus)
        ofvView.btDefault.text = buttonText
        ofvView.btDefault.visibility = View.VISIBLE
        ofvView.btDefault.setSafeClickListener {
            // sendSelectContent takes the item name before the category, so the arguments are
            // passed in a different order from this method's parameters.
            AnalyticsManager.sendSelectContent(
                contentType,
                itemId,
                itemName,
                itemCategory,
                cid = mAppointment?.cid
            )
            activity?.finish()
        }
    }

    // region VALIDATE_FORM

    private fun validateForm() : Boolean {
        // Failures only clear the flag, so the phone and email fields are both checked and all
        // their errors show in one pass.
        var result = true

        //Valider le formulaire
        if(mAppointment?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            // PHONE_TEAM appointments need a number passing the landline pattern; every other
            // nature needs a mobile one.
            if (!isLandlinePhoneValid()) {
                mPhoneField?.setErrorDesign(getString(StringIds.update_contact_phone_error_design), true)
                UiUtils.hideKeyboard(requireActivity(), mPhoneField!!)
                result =  false
            } else
                mPhoneField?.setValidDesign()
        } else {
            if (!isMobilePhoneValid()) {
                mPhoneField?.setErrorDesign(getString(StringIds.update_contact_mobile_error_design), true)
                UiUtils.hideKeyboard(requireActivity(), mPhoneField!!)
                result =  false
            } else
                mPhoneField?.setValidDesign()
        }

        // An empty email gets its own message, distinct from the malformed-address message; when
        // unchecked the field is disabled and its content is not checked.
        if (mNotificationCheckBox?.checked == true) {
            mEmailField?.isEnabled = true
            if (mEmailField?.text.isNullOrEmpty()) {
                mEmailField?.setErrorDesign(getString(StringIds.update_contact_mail_empty_error_design))
                UiUtils.hideKeyboard(requireActivity(), mEmailField!!)
                result = false
            } else {
                if (!isEmailValid()) {
                    mEmailField?.setErrorDesign(getString(StringIds.update_contact_mail_error_design))
                    UiUtils.hideKeyboard(requireActivity(), mEmailField!!)
                    result = false
                } else
                    mEmailField?.setValidDesign()
            }
        } else
            mEmailField?.isEnabled = false

        return result
    }
    // endregion

    // region VALIDATORS
    companion object {
        private const val TAG = "AppointmentUpdateCommentFragment"
        private const val SAVE_STATE = "SaveState"
    }

    /**
     * Spaces are removed, then the number must be a prefix of "+33", "0033", "33" or "0", a 6 or
     * 7, then exactly eight digits. Example: "+33 7 12 34 56 78" passes, "0112345678" fails. Empty
     * or null text returns false.
     */
    private fun isMobilePhoneValid(): Boolean {
        if (!TextUtils.isEmpty(mPhoneField?.text)) {
            val phone = mPhoneField?.text?.replace(" ", "")!!
            val regex = Regex("^((\\+|00)?33|0)[6-7](\\d{8})$")
            return regex.matches(phone)
        }

        return false
    }

    /**
     * Same prefix rule as the mobile check but any first digit 1 to 9, so numbers starting with 6
     * or 7 also pass here.
     */
    private fun isLandlinePhoneValid(): Boolean {
        if (!TextUtils.isEmpty(mPhoneField?.text)) {
            val phone = mPhoneField?.text?.replace(" ", "")!!
            val regex = Regex("^((\\+|00)?33|0)[1-9](\\d{8})$")
            return regex.matches(phone)
        }

        return false
    }

    private fun isEmailValid(): Boolean  {
        if (!TextUtils.isEmpty(mEmailField?.text)) {
            val email = mEmailField?.text!!
            // The local part is either dot-joined runs free of brackets, commas, quotes,
            // whitespace and similar signs, or a quoted string; the domain is either four
            // bracketed groups of one to three digits or hyphen-or-alphanumeric labels ending in a
            // letters-only suffix of two or more. Consecutive dots fail because each run after a
            // dot must be non-empty. Spaces are not stripped here, unlike the phone checks.
            val regex = Regex("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$")
            return regex.matches(email)
        }

        return false
    }
    // endregion

    private fun onEmailCheckChanged(dataMap: HashMap<String, String>, view: View?) {
        // Assumes the clicked view is the Ob1CheckBoxList; its checked state, as "true" or
        // "false", is also sent as the analytics category.
        mEmailField?.isEnabled = (view as Ob1CheckBoxList).checked

        AnalyticsManager.sendSelectContent(
            "modifier_les_moyens_contact",
            "choix_notif_emai",
            "rdv_2_2_modifier_moyens_contact_rendez_vous",
            (view as Ob1CheckBoxList).checked.toString(),
            dataMap,
            cid = mAppointment?.cid
        )
    }
}
