/*
 * Shows a recap of a new day and time slot for an appointment, sends the slot change when the user
 * confirms, then swaps in a success or error feedback screen. onResume decides which screen to
 * build. If an outcome is already stored in pendingResult, it redraws that result. Otherwise it
 * takes the current appointment from the appointment manager and builds the recap. Both result
 * paths set pendingResult before drawing, and onSaveInstanceState keeps it across recreation.
 */
package com.orange.care.appointment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.util.Pair
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.TimeSlot
import com.orange.ob1.ui.Ob1FeedbackView
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R
import com.orange.orangeetmoi.R as CommonR
import lib.app.feature.common.ui.base.MessagingPaneFragment
import lib.app.feature.core.util.DateFormatter
import lib.app.feature.core.util.PhoneFormatter
import java.io.Serializable

/**
 * Displays the chosen day and slot for confirmation, sends the slot update, then shows a success
 * or error feedback screen. The selected day and slot are constructor arguments, kept in the saved
 * state with the appointment.
 */
class AppointmentUpdateSlotRecapFragment(var selectedDay: String, var selectedTimeSlot: TimeSlot) : MessagingPaneFragment() {

    /**
     * Used when the fragment is recreated without arguments. The day and slot are then empty
     * strings until onCreateView puts the saved ones back.
     */
    constructor() : this("", TimeSlot("", "", "", ""))

    /**
     * Button references are only assigned in buildView, so they stay null while a result screen is
     * shown.
     */
    private var cancelButton: Button? = null
    private var validateButton: Button? = null
    /**
     * Comes from the appointment manager in onResume, or from saved state, and supplies the
     * nature, contact and reminder data used for titles and descriptions.
     */
    var appointment: AppointmentGetResponse? = null

    // Outcome of the update (Throwable or AppointmentGetResponse), kept across recreation
    private var pendingResult: Serializable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Saved values win over the constructor values. A missing day or slot keeps whatever the
        // fragment already holds.
        if (savedInstanceState != null) {
            // Restores the update outcome, with the day, slot and appointment it was drawn from,
            // so that onResume shows the result screen again instead of the recap form.
            pendingResult = savedInstanceState.getSerializable("SaveState")
            selectedDay = savedInstanceState.getString("SelectedDay") ?: selectedDay
            selectedTimeSlot = savedInstanceState.getSerializable("SelectedTimeSlot") as? TimeSlot ?: selectedTimeSlot
            // This restored appointment only matters when an outcome is also restored, because
            // onResume reloads it from the manager otherwise.
            appointment = savedInstanceState.getSerializable("Appointment") as? AppointmentGetResponse
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_update_slot_title)

        // The block ends in Unit so the elvis branch runs only when pendingResult is null. A
        // stored value that is neither a Throwable nor an AppointmentGetResponse redraws nothing
        // and does not fall back to the recap.
        pendingResult?.let {
            (it as? Throwable)?.apply { onUpdateError(this) }
            (it as? AppointmentGetResponse)?.apply { showConfirmation(this) }
            Unit
        } ?: run {
            // With no stored outcome, the manager's appointment replaces any restored one. If it
            // has none, the screen closes, because the recap cannot be built without it.
            appointment = AppointmentModule.appointmentManager().getAppointment()
            appointment?.apply {
                buildView()
            } ?: run {
                activity?.finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The outcome is only saved once it exists, so a recreated recap screen starts fresh; the
        // day, slot and appointment are always saved.
        pendingResult?.apply {
            outState.putSerializable("SaveState", this)
        }
        outState.putString("SelectedDay", selectedDay)
        outState.putSerializable("SelectedTimeSlot", selectedTimeSlot)
        outState.putSerializable("Appointment", appointment)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun buildView() {

        setContentView(R.layout.appointment_update_slot_recap_fragment)

        val layout = contentView

        // For natures other than STORE and PHONE_TEAM, both views keep the text from the layout.
        val title_tv = layout.findViewById<TextView>(R.id.appointment_update_slot_recap_fragment_tv_title)
        val label_tv = layout.findViewById<TextView>(R.id.appointment_update_slot_recap_fragment_tv_label)

        appointment?.appointmentType?.nature?.let { nature ->
            when (nature) {
                AppointmentNatureType.STORE -> {
                    // Times are shown with "h" as separator, so a startTime of "14:30" becomes
                    // "14h30". Store visits show only the start time, while phone calls show start
                    // and end.
                    title_tv.text = getString(R.string.appointment_update_slot_recap_store, DateFormatter.formatDay(selectedDay), selectedTimeSlot.startTime.replace(":", "h"))
                    label_tv.text = getString(R.string.appointment_update_slot_recap_store_label)
                }
                AppointmentNatureType.PHONE_TEAM -> {
                    title_tv.text = getString(R.string.appointment_update_slot_recap_phone, DateFormatter.formatDay(selectedDay), selectedTimeSlot.startTime.replace(":", "h"), selectedTimeSlot.endTime.replace(":", "h"))
                    label_tv.text = getString(R.string.appointment_update_slot_recap_phone_label)
                }
                else -> {
                }
            }
        }

        validateButton = layout.findViewById(R.id.bt_validate)
        cancelButton = layout.findViewById(R.id.bt_cancel)

        cancelButton?.setSafeOnClickListener {
            activity?.supportFragmentManager?.G0()
        }

        // The content is hidden while the request runs. The callback then replaces the whole view
        // through showConfirmation or onUpdateError, each of which shows the content again.
        validateButton?.setSafeOnClickListener {
            setContentShown(false)
            AnalyticsManager.sendSelectContent("deplacer_le_rendez_vous", "confirmation_deplacer_rendez_vous_rdv", "rdv_2_1_deplacer_le_rendez_vous", "nr")
            // The !! relies on buildView being reached only after onResume has found a non-null
            // appointment.
            AppointmentModule.appointmentManager().updateAppointmentSlot(
                    appointment!!, selectedDay, selectedTimeSlot)
                    .compose(schedulerProvider().observableTransformer())
                    .subscribe(
                            { response -> showConfirmation(response) },
                            { error -> onUpdateError(error) }
                    )
        }

        setContentShown(true)
    }

    private fun onUpdateError(throwable: Throwable) {

        // Stored first, so that a recreation during this screen redraws the same error instead of
        // the recap.
        pendingResult = throwable

        setContentView(CommonR.layout.fragment_common_confirm_action_button)

        val layout = contentView

        val responseView = layout.findViewById<Ob1FeedbackView>(CommonR.id.fragment_common_confirm_fv_feedback)

        // This default status stays only on the generic path, which sets it again. The 422 path
        // overrides it with WARNING.
        responseView.status = Ob1FeedbackView.FeedbackStatus.ERROR

        val valider_bt = layout.findViewById<Button>(R.id.bt_validate)
        valider_bt.visibility = View.GONE

        val cancel_bt = layout.findViewById<Button>(R.id.bt_cancel)

        var error: Pair<String, String>? = null
        var error_code = 0

        // Only an ErableException supplies a message pair and HTTP code. Any other throwable
        // leaves error null and error_code 0, which leads to the generic error branch.
        val erableException = throwable as? ErableException
        erableException?.apply {
            error = erableException.error?.extractMessageFromError()
            error_code = erableException.error?.httpCode ?: 0
        }

        if (error_code == 422) { // Unprocessable entity

            // Créneau déjà pris :
            AnalyticsManager.sendViewItem(null, "rdv_2_1_plus_dispo_deplacer_le_rendez_vous")

            responseView.status = Ob1FeedbackView.FeedbackStatus.WARNING
            responseView.btDefault.visibility = View.VISIBLE
            responseView.btDefault.text = getString(R.string.appointment_update_slot_error_other_slot)

            // In the 422 case the feedback's default button and the layout's cancel button lead
            // different ways. The default button calls G0 on the fragment manager, while the
            // cancel button closes the activity.
            responseView.btDefault.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent("deplacer_le_rendez_vous", "conserver_horaire_erreur_non_dispo_rdv", "rdv_2_1_plus_dispo_deplacer_le_rendez_vous", "nr")
                activity?.supportFragmentManager?.G0()
            }

            cancel_bt.visibility = View.VISIBLE
            cancel_bt.text = getString(R.string.appointment_update_slot_error_initial_slot)
            cancel_bt.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent("deplacer_le_rendez_vous", "choisir_autre__horaire_erreur_non_dispo_rdv", "rdv_2_1_plus_dispo_deplacer_le_rendez_vous", "nr")
                activity?.finish()
            }
        } else { // Autres erreurs
            cancel_bt.visibility = View.GONE
            doStatusAndTagging(
                    Ob1FeedbackView.FeedbackStatus.ERROR,
                    getString(R.string.appointment_update_comment_confirm_bt),
                    "deplacer_le_rendez_vous",
                    "nr",
                    "nr",
                    "nr",
                    responseView)
        }
        // When no message was extracted, null is passed for the title. An empty or missing second
        // part hides the description view entirely.
        responseView.setTitleOrGenericMessage(error?.first)
        if (error?.second.isNullOrEmpty()) {
            responseView.tvSimpleDescription.visibility = View.GONE
        } else {
            responseView.setDescriptionOrGenericMessage(error?.second)
        }

        setContentShown(true)
    }

    private fun showConfirmation(updatedAppointment: AppointmentGetResponse) {
        // Stored first, so that a recreation redraws this confirmation rather than the recap. The
        // manager flags and the updated appointment are recorded before any view work.
        pendingResult = updatedAppointment
        AppointmentModule.appointmentManager().setRefreshNeeded(false)
        AppointmentModule.appointmentManager().setSlotUpdated(true)
        AppointmentModule.appointmentManager().setUpdatedAppointment(updatedAppointment)

        setContentView(CommonR.layout.fragment_common_confirm)

        AnalyticsManager.sendViewItem("deplacement_rdv", "rdv_2_1_confirmation_deplacer_le_rendez_vous", "nr", null, "anm")

        val layout = contentView

        val responseView = layout.findViewById<Ob1FeedbackView>(CommonR.id.fragment_common_confirm_fv_feedback)

        // The success button closes the activity after sending analytics. See doStatusAndTagging
        // for the order in which the event fields are sent.
        doStatusAndTagging(
                Ob1FeedbackView.FeedbackStatus.SUCCESS,
                getString(R.string.appointment_update_comment_confirm_bt),
                "deplacer_le_rendez_vous",
                "fin_parcours__deplacer_rendez_vous_rdv",
                "nr",
                "rdv_2_1_confirmation_deplacer_le_rendez_vous",
                responseView)

        // STORE
        appointment?.appointmentType?.nature?.let {
            // The title uses the nature of the appointment from before the update, not of
            // updatedAppointment. Natures other than STORE and PHONE_TEAM get no specific title
            // from either block.
            when (it) {
                AppointmentNatureType.STORE ->
                    responseView.setTitleOrGenericMessage(getString(R.string.appointment_update_slot_store_confirm_title,
                            DateFormatter.formatDay(selectedDay), selectedTimeSlot.startTime.replace(":", "h")))
                else -> {
                }
            }
        }

        // PHONE
        appointment?.appointmentType?.nature?.let {
            when (it) {
                AppointmentNatureType.PHONE_TEAM ->
                    responseView.setTitleOrGenericMessage(getString(R.string.appointment_update_slot_phone_confirm_title,
                            DateFormatter.formatDay(selectedDay),
                            selectedTimeSlot.startTime.replace(":", "h"),
                            selectedTimeSlot.endTime.replace(":", "h")))
                else -> {
                }
            }
        }

        // Description with/without Email
        if (appointment?.notificationReminder?.email == true) {
            // A missing phone or email becomes an empty string before formatting, so the
            // description is still built.
            val aPhoneContact = appointment?.appointmentParty?.phoneContact ?: ""
            val aEmail = appointment?.appointmentParty?.email ?: ""
            responseView.setDescriptionOrGenericMessage(getString(R.string.appointment_update_comment_confirm_sms_mail,
                    PhoneFormatter.formatPhoneNumber(aPhoneContact),
                    aEmail))
        } else {
            val aPhoneContact = appointment?.appointmentParty?.phoneContact ?: ""
            responseView.setDescriptionOrGenericMessage(getString(R.string.appointment_update_comment_confirm_sms,
                    PhoneFormatter.formatPhoneNumber(aPhoneContact)))
        }
        // This calendar line is added on every success, whichever description was chosen above.
        responseView.setDescriptionOrGenericMessage2(getString(R.string.appointment_cancel_confirm_calendar))

        setContentShown(true)
    }

    /**
     * Gives the feedback its status and turns its default button into a visible "finish" button.
     * The button's click sends analytics and closes the activity.
     */
    private fun doStatusAndTagging(status: Ob1FeedbackView.FeedbackStatus,
                                   buttonText: String,
                                   contentType: String,
                                   itemId: String,
                                   itemCategory: String,
                                   itemName: String,
                                   feedbackView: Ob1FeedbackView) {

        feedbackView.status = status

        feedbackView.btDefault.text = buttonText
        feedbackView.btDefault.visibility = View.VISIBLE
        feedbackView.btDefault.setSafeOnClickListener {
            // The arguments go out in the order contentType, itemId, itemName, itemCategory, which
            // differs from the parameter order. In the success call the event is therefore
            // ("deplacer_le_rendez_vous", "fin_parcours__deplacer_rendez_vous_rdv",
            // "rdv_2_1_confirmation_deplacer_le_rendez_vous", "nr").
            AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory)
            activity?.finish()
        }
    }
}
