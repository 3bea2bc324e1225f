/*
 * A store-appointment step where the user enters or corrects their contact details (civility,
 * first name, last name, phone, email) on the appointment held by AppointmentManager. When that
 * appointment has no party and a session identity exists, the view model loads the user's
 * identification and prefills the form from it. Otherwise, or once loading succeeds or fails, the
 * form is built from whatever party is present. Text edits and the validate button copy the fields
 * into a new AppointmentParty on the appointment, isFormValid checks that party, and the hosting
 * StoreAppointmentActivity is then moved to step 4, or back to step 2.
 */
package com.orange.care.account.ui.appointment.editcontact

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.appointment.R
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.account.ui.appointment.update.AppointmentUpdateVM
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNotificationReminder
import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.care.rdv.model.appointment.AppointmentPartyCivility
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1Switch
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.UiUtils

/**
 * Fragment holding the contact form; the form is built only after the current appointment has been
 * read in onActivityCreated, so the view fields stay null until buildView runs.
 */
class AppointmentEditContactFragment : BaseFragment() {

    private val viewModel by viewModels<AppointmentUpdateVM>()
    private var firstNameField: Ob1FormEditText? = null
    private var lastNameField: Ob1FormEditText? = null
    private var phoneField: Ob1FormEditText? = null
    private var emailField: Ob1FormEditText? = null
    private var validateButton: Button? = null
    private var msRadio: RadioButton? = null
    private var mrRadio: RadioButton? = null
    private var infoBanner: Ob1InformationBanner? = null
    /**
     * Appointment read from AppointmentManager in onActivityCreated; submitAppointmentParty and
     * onIdentificationLoaded write its party and reminder, and isFormValid reads them back.
     */
    private var appointmentResponse: AppointmentGetResponse? = null

    /**
     * One watcher instance is attached to all four text fields, so an edit in any of them rebuilds
     * the whole party.
     */
    private val textWatcher: FormWatcher = FormWatcher()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        appointmentResponse = AppointmentManager.getInstance().currentAppointment
        // The !! throws if AppointmentManager holds no current appointment, so one must be set
        // before this fragment starts. Identification is fetched only when there is no party to
        // show and the session has an identity; in every other case the form opens at once with
        // the existing party, or empty.
        if (appointmentResponse!!.appointmentParty == null && AuthentManager.peekInstance().hasSessionIdentity()) {
            viewModel.loadIdentification()
            viewModel.identificationResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LoadResult.Loading -> {
                        showLoading(false)
                    }
                    is LoadResult.Success -> {
                        onIdentificationLoaded(result.data)
                    }
                    is LoadResult.Failure -> {
                        onIdentificationError(result.exception)
                    }
                }
            }
        } else {
            AppLogger.verbose(TAG, "AppointmentParty exists ${appointmentResponse!!.appointmentParty}")
            buildView()
            showContent(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Only when hosted by StoreAppointmentActivity, the close dialog is configured so that
        // confirming it drops the appointment in progress and finishes the activity.
        if (requireActivity() is StoreAppointmentActivity) {
            (requireActivity() as StoreAppointmentActivity).showCloseDialog(
                getString(R.string.modale_abandonner_rdv_titre_btq),
                getString(R.string.modale_abandonner_rdv_m),
                { _, _ ->
                    AppointmentManager.getInstance().resetCurrentAppointment()
                    requireActivity().finish()
                },
                "prendre_rdv_btq_formulaire",
                "formulaire_rdv_btq",
                cancelable = true,
            )
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun buildView() {
        // The content layout must be set before getContentView and the findViewById calls below,
        // which look up views inside it.
        setContentLayout(R.layout.appointment_fragment_edit_contact)
        val appointmentContainer = getContentView()
        AnalyticsManager.sendViewItem(
            "formulaire_rdv_btq",
            "formulaire_rdv_btq",
            "prendre_rdv",
            idTracking = "UjykNW37",
        )
        // Each cast throws if the layout lacks the id or holds a different view type.
        validateButton = appointmentContainer.findViewById(R.id.validButton) as Button
        lastNameField = appointmentContainer.findViewById(R.id.nameField) as Ob1FormEditText
        firstNameField = appointmentContainer.findViewById(R.id.firstnameField) as Ob1FormEditText
        phoneField = appointmentContainer.findViewById(R.id.phoneField) as Ob1FormEditText
        emailField = appointmentContainer.findViewById(R.id.emailField) as Ob1FormEditText
        msRadio = appointmentContainer.findViewById(R.id.ms) as RadioButton
        mrRadio = appointmentContainer.findViewById(R.id.mr) as RadioButton
        infoBanner = appointmentContainer.findViewById(R.id.infoBanner) as Ob1InformationBanner
        // Fields are filled before the text watchers are attached, so the setText calls in
        // fillFields do not trigger submitAppointmentParty.
        fillFields(appointmentResponse!!.appointmentParty)
        lastNameField?.addTextChangedListener(textWatcher)
        firstNameField?.addTextChangedListener(textWatcher)
        emailField?.addTextChangedListener(textWatcher)
        phoneField?.addTextChangedListener(textWatcher)
        val btCancel = appointmentContainer.findViewById(R.id.previous) as Button
        // The banner's action opens the personal-data legal page through LinkProvider.
        infoBanner?.btAction?.setSafeClickListener {
            val link = Link(browser = Browser(url = "https://legal.example/pages-juridiques/donnees-personnelles.html"))
            LinkProvider(link).launch(requireContext())
        }

        validateButton?.setText(R.string.appointment_form_button)
        validateButton?.setSafeClickListener { view ->
            UiUtils.hideKeyboard(requireActivity(), view)
            // The party is built from the current field text so validation never sees a missing party.
            submitAppointmentParty()
            isFormValid()
            // isFormValid also resets every field's design and marks the invalid ones, so the user
            // sees errors at the same time as the error event is sent.
            if (!isFormValid()) {
                AnalyticsManager.sendSelectContent(
                    "prendre_rdv_btq_formulaire",
                    "valider_formulaire_rdv_btq_erreur",
                    "formulaire_rdv_btq",
                    "valider_formulaire_rdv_btq_erreur",
                )
            } else {
                AnalyticsManager.sendSelectContent(
                    "prendre_rdv_btq_formulaire",
                    "valider_formulaire_rdv_btq",
                    "formulaire_rdv_btq",
                    "valider_formulaire_rdv_btq",
                )
                // Rebuilds the party from the current fields just before the activity moves on to
                // step 4.
                submitAppointmentParty()
                if (requireActivity() is StoreAppointmentActivity) {
                    (requireActivity() as StoreAppointmentActivity).renderStep(4)
                }
            }
        }

        btCancel.setText(R.string.previous)
        btCancel.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                "prendre_rdv_btq_formulaire",
                "retour_formulaire_rdv_btq",
                "formulaire_rdv_btq",
                "retour_formulaire_rdv_btq",
            )
            // Back goes to step 2 without saving anything beyond what the text watcher has already
            // written into the party.
            if (requireActivity() is StoreAppointmentActivity) {
                (requireActivity() as StoreAppointmentActivity).renderStep(2)
            }
        }

        // Each radio click checks its own button and clears the other. The click does not rebuild
        // the party; the chosen civility is read at the next text edit or validate click.
        mrRadio?.setSafeClickListener {
            mrRadio?.isChecked = true
            msRadio?.isChecked = false
        }

        msRadio?.setSafeClickListener {
            msRadio?.isChecked = true
            mrRadio?.isChecked = false
        }
    }

    /**
     * Replaces the appointment's party with one built from the current field text, and sets the
     * reminder to notify by both email and SMS.
     */
    private fun submitAppointmentParty() {
        // If either the phone or the email text is null, neither the reminder nor the party is
        // changed.
        if ((phoneField!!.text != null) && (emailField!!.text != null)) {
            val notificationMethodEmail = true
            val notificationMethodSMS = true
            appointmentResponse!!.notificationReminder =
                AppointmentNotificationReminder(notificationMethodEmail, notificationMethodSMS)
            val phone: String = phoneField!!.text.toString()
            val email: String = emailField!!.text.toString()
            val civility: AppointmentPartyCivility =
                if (mrRadio?.isChecked == true) AppointmentPartyCivility.M else AppointmentPartyCivility.MME
            // Names are trimmed but phone and email are kept as typed, so "  Jean " is stored as
            // "Jean".
            val firstName: String = firstNameField!!.text.toString().trim()
            val lastName: String = lastNameField!!.text.toString().trim()
            appointmentResponse!!.appointmentParty =
                AppointmentParty(
                    civility,
                    firstName,
                    lastName,
                    phone,
                    email,
                )
        }
    }

    /**
     * Validation reads the AppointmentParty stored on appointmentResponse, not the field text
     * directly. It relies on the text watcher having copied the fields in through
     * submitAppointmentParty first; the validate click calls it before checking, so the party is
     * never null there.
     */
    private fun isFormValid(): Boolean {
        // Every field is reset to the valid design first, so errors from an earlier attempt are
        // cleared before the new checks run.
        lastNameField?.setValidDesign()
        firstNameField?.setValidDesign()
        phoneField?.setValidDesign()
        emailField?.setValidDesign()
        AppLogger.verbose(TAG, "Civility MR : ${mrRadio?.isChecked},  MS : ${msRadio?.isChecked}")
        var isValid = true
        // The safe-call chain compared with false flags a field only when the check actually
        // returns false; a null appointment or party gives null, which flags nothing.
        if (appointmentResponse?.appointmentParty?.isLastNameValid() == false) {
            lastNameField?.setErrorDesign(R.string.appointment_form_error_last_name)
            isValid = false
        }
        if (appointmentResponse?.appointmentParty?.isFirstNameValid() == false) {
            firstNameField?.setErrorDesign(R.string.appointment_form_error_first_name)
            isValid = false
        }
        if (appointmentResponse?.appointmentParty?.isPhoneValid() == false) {
            phoneField?.setErrorDesign(R.string.appointment_form_error_phone)
            isValid = false
        }
        // The email is checked only when email reminders are on. submitAppointmentParty always
        // sets that flag to true, so after it has run the email is checked like the other fields.
        if (appointmentResponse?.appointmentParty?.isEmailValid() == false &&
            appointmentResponse?.notificationReminder?.email == true
        ) {
            emailField?.setErrorDesign(R.string.appointment_form_error_email)
            isValid = false
        }
        return isValid
    }

    private fun onIdentificationLoaded(identificationResponse: IdentificationResponse) {

        // Only the exact salutation "M." maps to M. Any other value, a null salutation or a
        // missing identity gives MME; for example "Mme" and null both produce MME.
        val civility = if (identificationResponse.identity?.salutation == "M.") {
            AppointmentPartyCivility.M
        } else {
            AppointmentPartyCivility.MME
        }
        val firstName = identificationResponse.identity?.firstName
        val lastName = identificationResponse.identity?.lastName
        val phone = identificationResponse.contactInformation?.mobile?.number
        val email = identificationResponse.contactInformation?.email?.address

        // Any missing identity or contact part leaves the matching party value null, and
        // fillFields then leaves that field empty.
        appointmentResponse!!.appointmentParty =
            AppointmentParty(
                civility,
                firstName,
                lastName,
                phone,
                email,
            )

        buildView()
        showContent(true)
    }

    /**
     * A failed identification load still opens the form, with no prefill, so the user can type the
     * details by hand.
     */
    private fun onIdentificationError(throwable: Throwable) {
        buildView()
        showContent(true)
    }

    /**
     * Each non-null value is copied into its field and null values are skipped. The !! needs
     * buildView to have bound the fields first. The radios change only when a civility is present:
     * M checks mr, any other value checks ms, and a null civility leaves both unchanged.
     */
    private fun fillFields(appointmentParty: AppointmentParty?) {
        appointmentParty?.firstName?.run {
            firstNameField!!.setText(this)
        }
        appointmentParty?.lastName?.run {
            lastNameField!!.setText(this)
        }
        appointmentParty?.phoneContact?.run {
            phoneField!!.setText(this)
        }
        appointmentParty?.email?.run {
            emailField!!.setText(this)
        }
        appointmentParty?.civility?.run {
            AppLogger.verbose(TAG, "Civility : $this")
            if (this == AppointmentPartyCivility.M) {
                mrRadio?.isChecked = true
                msRadio?.isChecked = false
            } else {
                msRadio?.isChecked = true
                mrRadio?.isChecked = false
            }
        }
    }

    /* Views events listener */
    private inner class FormWatcher :
        TextWatcher,
        CompoundButton.OnCheckedChangeListener,
        Ob1Switch.OnToggledListener {

        /**
         * Runs after every edit in any attached field and rebuilds the party, so the stored party
         * tracks the typed text between validations.
         */
        override fun afterTextChanged(s: Editable) {
            submitAppointmentParty()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        /**
         * Checked changes and switch toggles rebuild the party in the same way as text edits.
         */
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            submitAppointmentParty()
        }

        override fun onSwitched(labeledSwitch: Ob1Switch, isOn: Boolean) {
            submitAppointmentParty()
        }
    }

    companion object {
        private const val TAG = "AppointmentEditContactFragment"
    }
}
