/*
 * Lets the user change the phone number and the optional e-mail reminder of the current
 * appointment, send the change, and see a confirmation or an error screen. On resume the fragment
 * either replays a saved outcome from savedState or reads the current appointment from the manager
 * and builds the form once. The validate click checks the fields, copies them into
 * appointmentResponse and sends it through the manager's update stream. The result goes to
 * showSuccess or showError, which replace the layout and store the outcome in savedState so
 * onSaveInstanceState can bring back the same screen after recreation.
 */
package com.orange.care.appointment.ui

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.common.data.link.Browser
import com.orange.care.core.common.data.link.Link
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.ob1.ui.Ob1CheckBoxList
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.care.core.navigation.link.LinkLauncher
import com.orange.care.core.util.FormHelper
import com.orange.care.core.util.PhoneFormatter
import com.orange.care.appointment.AppointmentManagerProvider
import com.orange.care.appointment.R
import com.orange.care.common.NsruCipherHelper
import com.orange.orangeetmoi.R.id as ViewIds
import com.orange.care.common.ui.base.BaseFragment
import io.reactivex.functions.Consumer
import java.io.Serializable

/**
 * Modifier le Contact du Rendez-vous
 */
class AppointmentUpdateContactFragment : BaseFragment() {

    /**
     * Stays null until initViews has looked it up, so initAndPopulate uses it as the marker that
     * the form has already been built.
     */
    private var mainLayout: LinearLayout? = null
    private var mobileEditText: Ob1FormEditText? = null
    private var mailEditText: Ob1FormEditText? = null
    private var mailCheckBoxList: Ob1CheckBoxList? = null
    private var knowMoreView: TextView? = null
    private var labelView: TextView? = null
    private var validateButton: Button? = null
    private var cancelButton: Button? = null

    /**
     * The appointment being edited; the validate click changes its contact fields in place before
     * sending it, and showSuccess reads this object, not the returned response, to build its
     * confirmation text.
     */
    var appointmentResponse: AppointmentGetResponse? = null
    /**
     * Holds the last update outcome: either the returned AppointmentGetResponse or the Throwable.
     * It is the only value saved under "SaveState", and when set, onResume shows the outcome
     * screen instead of the form.
     */
    var savedState: Serializable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Restored here so that onResume, which runs later, can choose between the outcome screen
        // and the form.
        savedInstanceState?.let {
            savedState = it.getSerializable("SaveState")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_update_contact_title)
        // For a saved value of any other type nothing is shown and the form is not built either,
        // because the let block still yields a non-null Unit and the run branch is skipped.
        savedState?.let {
            when (it) {
                is Throwable -> showError(it)
                is AppointmentGetResponse -> showSuccess(it)
                else -> {}
            }
        } ?: run {
            // Récupérer le RDV en cours
            appointmentResponse = AppointmentManagerProvider.instance.get().currentAppointment()
            // With no current appointment, the activity is finished instead of showing an empty
            // form.
            appointmentResponse?.let { initAndPopulate(it) } ?: run {
                // erreur récupération RDV : stopper l'activité
                activity?.finish()
            }
        }
    }

    /**
     * Written only once an update outcome exists; the values typed into the form are not saved
     * here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        savedState?.let {
            outState.putSerializable("SaveState", it)
        }
        super.onSaveInstanceState(outState)
    }

    private fun initAndPopulate(appointment: AppointmentGetResponse) {
        // The layout is inflated and filled once; later resumes keep the fields as the user left
        // them, and listeners are not attached twice.
        if (mainLayout == null) {
            initViews()
            populateFields(appointment)
        }
    }

    private fun initViews() {

        // Inflates the form layout; the listeners set up below all capture map, so each analytics
        // event from this screen carries the same canal_rdv value taken at build time.
        inflateLayout(R.layout.appointment_update_contact_fragment)

        val map = HashMap<String, String>()
        // canal_rdv is added only when the appointment type is known, and its value is the enum
        // constant's name, for example STORE.
        if (appointmentResponse?.appointmentType != null) {
            map["canal_rdv"] = appointmentResponse!!.appointmentType!!.nature.name
        }

        // Send analytic datas
        AnalyticsManager.sendViewItem(null, "rdv_2_2_modifier_moyens_contact_rendez_vous", null, map)

        val contentView = contentView

        with(contentView) {
            mainLayout = findViewById(R.id.appointment_edit_comment_fragment_ll_main)
            mobileEditText = findViewById(R.id.appointment_update_contact_fragment_ofe_mobile)
            mailEditText = findViewById(R.id.appointment_update_contact_fragment_ofe_mail)
            mailCheckBoxList = findViewById(R.id.appointment_update_contact_fragment_ocl_mail)
            labelView = findViewById(R.id.appointment_update_contact_fragment_tv_label)
            // The "know more" text is underlined through its paint flags rather than through its
            // string content.
            knowMoreView = findViewById<TextView>(R.id.appointment_update_contact_fragment_tv_knowmore).apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
            validateButton = findViewById(R.id.bt_validate)
            cancelButton = findViewById(R.id.bt_cancel)

            //init mail notification checkbox
            mailCheckBoxList?.apply {
                // The checkbox starts from the stored reminder flag, and a null reminder counts as
                // unchecked; the e-mail field below is enabled only when the box is checked.
                checked = appointmentResponse?.notificationReminder?.email == true
            }
            mailEditText?.apply {
                isEnabled = mailCheckBoxList?.checked == true
            }

            knowMoreView?.setSafeOnClickListener {
                // The link opens a fixed legal page; an analytics event is sent first, then
                // LinkLauncher opens the page with the fragment's context.
                val link = Link().apply {
                    browser = Browser().apply {
                        url = "https://legal.example/pages-juridiques/donnees-personnelles.html"
                    }
                }
                AnalyticsManager.sendSelectContent("modifier_les_moyens_contact",
                        "ouvrir_popin_collecte_infos_perso_rdv",
                        "rdv_2_2_modifier_moyens_contact_rendez_vous",
                        "nr", map)
                LinkLauncher(link).launch(requireContext())
            }

            cancelButton?.setSafeOnClickListener {
                // Cancel records the event and then calls into the activity's support fragment
                // manager; appointmentResponse is not modified on this path.
                AnalyticsManager.sendSelectContent("modifier_les_moyens_contact",
                        "retour_modifier_moyens_contact_rdv",
                        "rdv_2_2_modifier_moyens_contact_rendez_vous",
                        "nr", map)
                activity?.supportFragmentManager?.G0()
            }

            validateButton?.setSafeOnClickListener {
                // Nothing is copied into the appointment unless validateForm passes, so an invalid
                // submit leaves appointmentResponse untouched.
                val formValid = validateForm()
                if (formValid) {
                    appointmentResponse?.appointmentParty?.apply {
                        // Spaces are stripped before sending, so "06 12 34 56 78" is stored as
                        // "0612345678"; the !! depends on validateForm having already rejected an
                        // empty field.
                        phoneContact = mobileEditText!!.text!!.replace(" ", "")
                    }
                    appointmentResponse?.notificationReminder?.apply {
                        // The reminder flag is copied from the checkbox; if notificationReminder
                        // is null, this step and the flag are skipped.
                        email = mailCheckBoxList?.checked
                    }
                    // When the box is unchecked, the party e-mail is set to null rather than kept
                    // at its previous value.
                    if (mailCheckBoxList?.checked == true) {
                        appointmentResponse?.appointmentParty?.apply {
                            email = mailEditText!!.text
                        }
                    } else {
                        appointmentResponse?.appointmentParty?.apply {
                            email = null
                        }
                    }
                    // The form is disabled while the request is in flight; showSuccess and
                    // showError each enable it again.
                    setFormEnabled(false)
                    AnalyticsManager.sendSelectContent("modifier_les_moyens_contact",
                            "valider_modifier_moyens_contact_rdv",
                            "rdv_2_2_modifier_moyens_contact_rendez_vous",
                            "nr", map)

                    // The update runs through the fragment's scheduler composer, and each callback
                    // replaces the whole layout with the outcome screen.
                    AppointmentManagerProvider.instance.get().update(appointmentResponse!!)
                            .compose(schedulers().composer())
                            .subscribe(Consumer { this@AppointmentUpdateContactFragment.showSuccess(it) },
                                    Consumer { this@AppointmentUpdateContactFragment.showError(it) })
                }
            }

            //enable mailEditText if checkbox is checked
            mailCheckBoxList?.setOnClickListener {
                // Whether the e-mail field can be edited follows the checkbox state read at click
                // time, and the same value is sent as the analytics label.
                this@AppointmentUpdateContactFragment.mailEditText?.isEnabled = (it as Ob1CheckBoxList).checked
                AnalyticsManager.sendSelectContent("modifier_les_moyens_contact",
                        "choix_notif_emai",
                        "rdv_2_2_modifier_moyens_contact_rendez_vous", (it as Ob1CheckBoxList).checked.toString(), map)
            }
        }

        // store and phone team appointments get their own helper text and label
        when (appointmentResponse?.appointmentType?.nature) {
            // The two when blocks are independent: STORE and PHONE_TEAM each replace the phone
            // helper text and the label, and other natures keep the layout's defaults.
            AppointmentNatureType.STORE -> {
                mobileEditText?.setHelper(getString(R.string.appointment_update_contact_mobile_hint))
                labelView?.text = getString(R.string.appointment_update_contact_label2)
            }
            else -> {}
        }
        when (appointmentResponse?.appointmentType?.nature) {
            AppointmentNatureType.PHONE_TEAM -> {
                mobileEditText?.setHelper(getString(R.string.appointment_update_contact_mobile_phone_hint))
                labelView?.text = getString(R.string.appointment_update_contact_label2_phone)
            }
            else -> {}
        }
    }

    private fun showGenericError(title: String?, description: String?) {
        // Replaces the form with the generic error layout; populateFields calls this with null
        // title and description when it has no appointment.
        inflateLayout(R.layout.fragment_generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.apply {
            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(description)
        }
        setFormEnabled(true)
    }

    private fun showSuccess(response: AppointmentGetResponse) {
        // Stored before anything else so that a save and restore after this point shows the
        // confirmation again.
        savedState = response
        //MAJ de l'appointment dans le manager
        AppointmentManagerProvider.instance.get().setPending(false)
        AppointmentManagerProvider.instance.get().setModified(true)
        AppointmentManagerProvider.instance.get().setAppointment(response)

        // Uses the shared confirm layout also used by showError, so the feedback view is looked up
        // with the same id in both.
        inflateLayout(NsruCipherHelper.fragment_common_confirm)

        //Send Analytic datas
        AnalyticsManager.sendViewItem("modification_moyens_de_contact_rdv",
                "rdv_2_2_modifier_moyens_contact_rendez_vous", "nr", null, "anm")

        contentView.findViewById<Ob1FeedbackView>(ViewIds.fragment_common_confirm_fv_feedback).apply {
            // The success button finishes the activity and sends the end-of-flow event with this
            // screen's name.
            applyFeedbackStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS,
                    getString(R.string.appointment_update_comment_confirm_bt),
                    "modifier_les_moyens_contact",
                    "fin_parcours_modifier_moyens_contact_rdv",
                    "nr",
                    "rdv_2_2_modifier_moyens_contact_rendez_vous",
                    this)

            setTitleOrGenericMessage(getString(R.string.appointment_update_contact_confirm_result))
            // For PHONE_TEAM, the phone goes in the first description and the reminder channel in
            // the second; other natures use a single description with the phone and, when the
            // e-mail reminder is on, the address. Missing values are formatted as "".
            when (response.appointmentType?.nature) {
                AppointmentNatureType.PHONE_TEAM -> {
                    setDescriptionOrGenericMessage(getString(R.string.appointment_update_contact_phone_confirm, FormHelper.formatPhone(appointmentResponse?.appointmentParty?.phoneContact ?: "")))
                    if (appointmentResponse?.notificationReminder?.email == true) {
                        setDescriptionOrGenericMessage2(getString(R.string.appointment_update_contact_phone_confirm_sms_mail, appointmentResponse?.appointmentParty?.email
                                ?: ""))
                    } else {
                        setDescriptionOrGenericMessage2(getString(R.string.appointment_update_comment_confirm_sms, FormHelper.formatPhone(appointmentResponse?.appointmentParty?.phoneContact
                                ?: "")))
                    }
                }
                else -> {
                    if (appointmentResponse?.notificationReminder?.email == true) {
                        setDescriptionOrGenericMessage(getString(R.string.appointment_update_comment_confirm_sms_mail, FormHelper.formatPhone(appointmentResponse?.appointmentParty?.phoneContact
                                ?: ""), appointmentResponse?.appointmentParty?.email ?: ""))
                    } else {
                        setDescriptionOrGenericMessage(getString(R.string.appointment_update_comment_confirm_sms, FormHelper.formatPhone(appointmentResponse?.appointmentParty?.phoneContact
                                ?: "")))
                    }
                }
            }
        }
        setFormEnabled(true)
    }

    private fun showError(t: Throwable) {
        savedState = t

        // The error screen reuses the confirm layout, so only the status, texts and button
        // analytics differ from success.
        inflateLayout(NsruCipherHelper.fragment_common_confirm)
        contentView.findViewById<Ob1FeedbackView>(ViewIds.fragment_common_confirm_fv_feedback).apply {
            status = Ob1FeedbackView.FeedbackStatus.ERROR

            // The title and description come from the ErableException's error pair; any other
            // Throwable gives nulls to both setters.
            val messages = (t as? ErableException)?.error?.extractMessageFromError()
            setTitleOrGenericMessage(messages?.first)
            setDescriptionOrGenericMessage(messages?.second)

            // Here the analytics name, label and view are all "nr", unlike the success path.
            applyFeedbackStatus(Ob1FeedbackView.FeedbackStatus.ERROR,
                    getString(R.string.appointment_update_comment_confirm_bt),
                    "modifier_les_moyens_contact",
                    "nr",
                    "nr",
                    "nr",
                    this)
        }
        setFormEnabled(true)
    }

    /**
     * Shared by success and error: it sets the status, shows the default button with the given
     * text, and makes its click send one select-content event and then finish the activity.
     */
    private fun applyFeedbackStatus(status: Ob1FeedbackView.FeedbackStatus,
                                    buttonText: String,
                                    analyticsCategory: String,
                                    analyticsName: String,
                                    analyticsLabel: String,
                                    analyticsCurrentView: String,
                                    feedbackView: Ob1FeedbackView) {

        feedbackView.status = status
        feedbackView.btDefault.apply {
            text = buttonText
            visibility = View.VISIBLE
            setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(analyticsCategory, analyticsName, analyticsCurrentView, analyticsLabel)
                activity?.finish()
            }
        }
    }

    /**
     * A null appointment shows the generic error instead; otherwise the phone is shown through
     * PhoneFormatter, and the checkbox and e-mail come straight from the appointment.
     */
    private fun populateFields(content: AppointmentGetResponse?) {
        if (content != null) {
            mobileEditText?.text = PhoneFormatter.format(content?.appointmentParty?.phoneContact)
            mailCheckBoxList?.checked = content?.notificationReminder?.email == true
            mailEditText?.text = content?.appointmentParty?.email
            setFormEnabled(true)
        } else {
            showGenericError(null, null)
        }
    }

    private fun validateForm(): Boolean {
        // The phone rule depends on nature: PHONE_TEAM accepts any digit from 1 to 9 after the
        // prefix, and every other nature accepts only 6 or 7. On failure the field gets an error
        // design and focus.
        val mobileValid = if (appointmentResponse?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            if (!isLandlineValid()) {
                mobileEditText?.setErrorDesign(getString(R.string.appointment_update_contact_phone_error_design), true)
                FormHelper.focusOn(activity, mobileEditText)
                false
            } else {
                mobileEditText?.setValidDesign()
                true
            }
        } else {
            if (!isMobileValid()) {
                mobileEditText?.setErrorDesign(getString(R.string.appointment_update_contact_mobile_error_design), true)
                FormHelper.focusOn(activity, mobileEditText)
                false
            } else {
                mobileEditText?.setValidDesign()
                true
            }
        }
        // The e-mail is checked only when the box is ticked; each failure returns false at once,
        // and its focus call comes after the phone one.
        if (mailCheckBoxList?.checked == true) {
            mailEditText?.isEnabled = true
            val emailValue = mailEditText?.text
            when {
                emailValue.isNullOrEmpty() -> {
                    //validate mail is not empty
                    mailEditText?.setErrorDesign(getString(R.string.appointment_update_contact_mail_empty_error_design))
                    FormHelper.focusOn(activity, mailEditText)
                    return false
                }
                !isMailValid() -> {
                    //validate it is a valid mail
                    mailEditText?.setErrorDesign(getString(R.string.appointment_update_contact_mail_error_design))
                    FormHelper.focusOn(activity, mailEditText)
                    return false
                }
                else -> mailEditText?.setValidDesign()
            }
        } else {
            mailEditText?.isEnabled = false
        }
        // Reached only when the e-mail is valid or not required, so the result is then the phone
        // check alone.
        return mobileValid
    }

    /**
     * Validation de l'email
     * @return true si l'email est valide
     */
    private fun isMailValid(): Boolean {
        val emailToCheck = mailEditText?.text
        if (emailToCheck.isNullOrEmpty()) {
            return false
        }
        val emailRegex = "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$"
        return Regex(emailRegex).matches(emailToCheck)
    }

    /**
     * Validation du mobile
     */
    private fun isMobileValid(): Boolean {
        val phoneToCheck = mobileEditText?.text
        if (phoneToCheck.isNullOrEmpty()) {
            return false
        }

        //retirer les espaces car ils ne sont pas pris en compte dans le regex ci-dessous
        val trimmedPhone = phoneToCheck.replace(" ", "")
        // After spaces are removed, "+33 6 12 34 56 78" becomes "+33612345678": the "+33" prefix,
        // then 6, then eight digits, so it matches. "0512345678" fails because 5 is outside 6–7.
        val cellRegex = "^((\\+|00)?33|0)[6-7](\\d{8})$"
        return Regex(cellRegex).matches(trimmedPhone)
    }

    /**
     * Validation du numéro de téléphone
     */
    private fun isLandlineValid(): Boolean {
        val phoneToCheck = mobileEditText?.text
        if (phoneToCheck.isNullOrEmpty()) {
            return false
        }

        //retirer les espaces car ils ne sont pas pris en compte dans le regex ci-dessous
        val trimmedPhone = phoneToCheck.replace(" ", "")
        // Uses the same prefixes as the mobile rule but allows a first digit from 1 to 9, so "01
        // 45 67 89 01" becomes "0145678901" and matches, while a first digit 0 after the prefix is
        // rejected.
        val landlineRegex = "^((\\+|00)?33|0)[1-9](\\d{8})$"
        return Regex(landlineRegex).matches(trimmedPhone)
    }
}
