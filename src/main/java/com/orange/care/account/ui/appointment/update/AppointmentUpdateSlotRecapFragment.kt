/*
 * Shows a recap of the new day and time slot picked for moving an appointment, sends the change
 * when the user confirms, then swaps the recap for a success or error screen. onResume picks the
 * screen. An outcome already kept in savedState is redrawn directly. Otherwise the current
 * appointment is read from AppointmentModule.appointmentManager and the recap is built, and if
 * there is no appointment the activity finishes. Confirming calls updateSlot on the
 * fragment-scoped view model and observes its slotResult, which leads to onUpdateSuccess or
 * onUpdateError. Both handlers store their result in savedState first, so onSaveInstanceState
 * carries it across recreation.
 */
package com.orange.care.account.ui.appointment.update

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.appointment.navigation.AppointmentModule
import com.orange.care.account.R
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.TimeSlot
import com.orange.ob1.ui.Ob1FeedbackView
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.UiUtils
import app.common3.capitalizeFirst
import app.appointment.state.LoadResult
import app.util.result.Pair2
import java.io.Serializable

/**
 * The day and slot are only shown in text and passed to updateSlot. They are vars so that
 * onCreateView can put back the values saved before recreation.
 */
class AppointmentUpdateSlotRecapFragment internal constructor(var selectedDay: String, var selectedTimeSlot: TimeSlot) : BaseFragment() {

    /**
     * No-argument constructor for framework re-instantiation; it yields an empty day and slot,
     * which onCreateView then replaces with the saved ones.
     */
    constructor() : this("", TimeSlot("", "", "", ""))

    /**
     * Scoped to this fragment; its slotResult carries the outcome of updateSlot as a LoadResult.
     */
    private val mvm: AppointmentUpdateVM by viewModels()
    private var validateButton: Button? = null
    private var cancelButton: Button? = null
    /**
     * Filled from the appointment manager in onResume, or restored from the bundle. The type,
     * actor and contact fields of this pre-update copy feed every message on the recap and success
     * screens.
     */
    var appointment: AppointmentGetResponse? = null
    /**
     * Holds either the Throwable passed to onUpdateError or the response passed to
     * onUpdateSuccess. While it is null, the recap has not produced an outcome yet.
     */
    var savedState: Serializable? = null

    @SuppressLint("LongLogTag")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Restores the last outcome (error or updated appointment), with the day, slot and
        // appointment it was drawn from, so onResume can redraw the result screen instead of the
        // recap after recreation.
        if(savedInstanceState!=null) {
            savedState = savedInstanceState.getSerializable("SaveState")
            selectedDay = savedInstanceState.getString("SelectedDay") ?: selectedDay
            // Falls back to the constructor value when the key is missing or holds something other
            // than a TimeSlot.
            selectedTimeSlot = savedInstanceState.getSerializable("SelectedTimeSlot") as? TimeSlot ?: selectedTimeSlot
            appointment = savedInstanceState.getSerializable("Appointment") as? AppointmentGetResponse
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // REGION  LIFE CYCLE -------------------------------------------------------------------------

    @SuppressLint("LongLogTag")
    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        activity?.setTitle(R.string.title_rdv)
        // The two type checks are independent; any other type stored here would draw no screen at
        // all.
        if(savedState != null) { // dejà enregistré
            // onUpdateError accepts a null throwable and then stores null, so a later recreation
            // after such an error shows the recap again.
            if(savedState is Throwable) onUpdateError(savedState as Throwable)
            if(savedState is AppointmentGetResponse) onUpdateSuccess(savedState as AppointmentGetResponse)
        } else {
            appointment = AppointmentModule.appointmentManager.currentAppointment
            // Only this branch calls buildView, and only with a non-null appointment, which is
            // what the later appointment!! in the validate listener depends on.
            if (appointment != null) buildView() else activity?.finish()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-null outcome is written; on a fresh recap onCreateView leaves savedState
        // null. The day, slot and appointment are always written.
        if(savedState!=null) outState.putSerializable("SaveState",  savedState)
        outState.putString("SelectedDay", selectedDay)
        outState.putSerializable("SelectedTimeSlot", selectedTimeSlot)
        outState.putSerializable("Appointment", appointment)
        super.onSaveInstanceState(outState)
    }

    // REGION VIEW --------------------------------------------------------------------------------

    private fun buildView() {
        setContentLayout(R.layout.appointment_update_recap)
        contentView.apply {
            val tvSlot = findViewById<TextView>(R.id.txtSlot)
            val tvSlotInfo = findViewById<TextView>(R.id.txtSlotInfo)

            if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
                // Times have their colon replaced by "h", so a start time of "14:30" is shown as
                // "14h30"; a store visit shows only the start time.
                tvSlot.text = getString(R.string.rendezvous_manager_your_new_address_message_date,
                        CommonUtils.formatDayDate(selectedDay), selectedTimeSlot.startTime?.replace(":", "h"))
                tvSlotInfo.text = getString(R.string.rendezvous_manager_your_new_address_message)
            }

            // A phone appointment shows both start and end times. Any other nature leaves both
            // text views with whatever the layout holds.
            if (appointment?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
                tvSlot.text = getString(R.string.rendezvous_manager_your_new_phone_message_date,
                        CommonUtils.formatDayDate(selectedDay),
                        selectedTimeSlot.startTime?.replace(":", "h"),
                        selectedTimeSlot.endTime?.replace(":", "h")
                )
                tvSlotInfo.text = getString(R.string.rendezvous_manager_your_new_phone_message)
            }

            validateButton = findViewById(R.id.validerERXBtn)
            cancelButton = findViewById(R.id.cancelERXBtn)
            cancelButton?.setSafeOnClickListener {
                AppLogger.verbose(TAG, "click cancel")
                activity?.supportFragmentManager?.popBackStack()
            }

            validateButton?.setSafeOnClickListener {
                AppLogger.verbose(TAG, "click validate, calls")
                // showProgressbar is called with false here, before the request, and with true
                // once a screen has been built.
                showProgressbar(false)
                AnalyticsManager.sendSelectContent("deplacer_le_rendez_vous", "confirmation_deplacer_rendez_vous_rdv", "rdv_2_1_deplacer_le_rendez_vous", "nr", null, null, appointment?.cid)
                // The request runs first, and the result LiveData is observed afterwards; the
                // observer is tied to viewLifecycleOwner.
                mvm.updateSlot(appointment!!, selectedDay, selectedTimeSlot)
                val data = mvm.slotResult
                data.observe(viewLifecycleOwner, Observer { result ->
                    when (result) {
                        is LoadResult.Success -> onUpdateSuccess(result.data)
                        is LoadResult.Failure -> onUpdateError(result.exception)
                        else -> {}
                    }
                })
            }
            showProgressbar(true)
        }
    }


    /**
     * Sets up the single feedback button for the final screens; a tap sends one analytics event
     * and closes the activity. The arguments reach sendSelectContent in the order contentType,
     * itemId, itemName, itemCategory, not in the order this method declares them.
     */
    private fun doStatusAndTagging(feedbackStatus: Ob1FeedbackView.FeedbackStatus, buttonText: String, contentType: String, itemId: String, itemCategory: String, itemName: String, ofvView: Ob1FeedbackView) {
        ofvView.setStatus(feedbackStatus)
        ofvView.btDefault.text = buttonText
        ofvView.btDefault.visibility = View.VISIBLE
        ofvView.btDefault.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory, null, null, appointment?.cid)
            activity?.finish()
        }
    }

    // REGION CALL CALLBACK -----------------------------------------------------------------------

    @SuppressLint("LongLogTag")
    private fun onUpdateError(throwable: Throwable?) {
        // Stored before any view work so that a recreation during the error screen redraws it
        // through onResume.
        savedState = throwable
        setContentLayout(R.layout.appointment_error_layout)
        contentView.apply {
            val feedbackView = findViewById<Ob1FeedbackView>(R.id.common_confirm_fv_feedback)
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
            // The error layout reuses the recap's button ids; validate is hidden, and cancel
            // becomes the second action in the 422 case.
            findViewById<Button>(R.id.validerERXBtn).visibility = View.GONE
            val btBack = findViewById<Button>(R.id.cancelERXBtn)

            // a 422 means the chosen slot is no longer available
            var errorMessage: Pair2<String?, String?>? = null
            // Stays 0 for any throwable that is not an ErableException, or when httpCode is null,
            // and so leads to the else branch.
            var code = 0
            if(throwable is ErableException)  {
                errorMessage = throwable.error?.extractMessageFromError()
                code = throwable.error?.httpCode ?: 0
            }
            if(code == 422) {
                AnalyticsManager.sendViewItem(null,"rdv_2_1_plus_dispo_deplacer_le_rendez_vous",null,null,null, null, appointment?.cid,"pyAzP6lp",null)
                // replace erx messages with a Warning box in that case
                feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                feedbackView.btDefault.visibility = View.VISIBLE
                feedbackView.btDefault.text = this@AppointmentUpdateSlotRecapFragment.getString(R.string.rendezvous_manager_cta_new_reschedule)
                feedbackView.btDefault.setSafeOnClickListener{
                    AnalyticsManager.sendSelectContent("deplacer_le_rendez_vous", "conserver_horaire_erreur_non_dispo_rdv", "rdv_2_1_plus_dispo_deplacer_le_rendez_vous", "nr", null, null, appointment?.cid)
                    // Popping the back stack returns to the previous fragment with the activity
                    // still open.
                    activity?.supportFragmentManager?.popBackStack()
                }
                btBack.apply {
                    visibility = View.VISIBLE
                    text = this@AppointmentUpdateSlotRecapFragment.getString(R.string.rendezvous_manager_cta_other_reschedule)
                    setSafeOnClickListener {
                        AnalyticsManager.sendSelectContent("deplacer_le_rendez_vous", "choisir_autre__horaire_erreur_non_dispo_rdv", "rdv_2_1_plus_dispo_deplacer_le_rendez_vous", "nr", null, null, appointment?.cid)
                        // This path, unlike the one above, closes the whole activity.
                        activity?.finish()
                    }
                }
            } else {
                btBack.visibility = View.GONE
                // Here the error screen ends with one button that closes the activity, through
                // doStatusAndTagging.
                doStatusAndTagging(Ob1FeedbackView.FeedbackStatus.ERROR, getString(R.string.appointment_update_comment_confirm_bt), "deplacer_le_rendez_vous", "nr", "nr", "nr", feedbackView)
                // we use the common handling for others
            }

            // set text from error, or fallback to generic
            feedbackView.setTitleOrGenericMessage(errorMessage?.first)
            // Uses let rather than ?.let, so it runs even when errorMessage is null. For example,
            // a plain IOException leaves errorMessage null, the description is hidden and the
            // title falls back to the generic text.
            errorMessage?.second.let { if (it.isNullOrEmpty()) feedbackView.tvSimpleDescription.visibility = View.GONE else feedbackView.setDescriptionOrGenericMessage(errorMessage?.second) }
            showProgressbar(true)
        }
    }

    @SuppressLint("LongLogTag")
    private fun onUpdateSuccess(apt: AppointmentGetResponse) {
        // Stored first so that recreation redraws this success screen and not the recap.
        savedState = apt
        AppLogger.verbose(TAG, "onUpdateSuccess")
        // Marks the update in the shared appointment manager as done and hands it the returned
        // appointment.
        AppointmentModule.appointmentManager.setUpdatePending(false)
        AppointmentModule.appointmentManager.setAppointmentUpdated(true)
        AppointmentModule.appointmentManager.setUpdatedAppointment(apt)
        setContentLayout(R.layout.appointment_success_layout)
        AnalyticsManager.sendViewItem("deplacement_rdv","rdv_2_1_confirmation_deplacer_le_rendez_vous","nr",null,"anm",null, appointment?.cid ,"vZHQDrfe",null)
        contentView.apply {
            val feedbackView = findViewById<Ob1FeedbackView>(R.id.common_confirm_fv_feedback)
            doStatusAndTagging(Ob1FeedbackView.FeedbackStatus.SUCCESS, getString(R.string.appointment_update_comment_confirm_bt),"deplacer_le_rendez_vous","fin_parcours__deplacer_rendez_vous_rdv","nr","rdv_2_1_confirmation_deplacer_le_rendez_vous", feedbackView)

            // The text is built from selectedDay, selectedTimeSlot and the pre-update appointment,
            // not from the returned apt.
            if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
                val slotText = getString(R.string.rendezvous_manager_feedback_slot_store, CommonUtils.formatDayDate(selectedDay), selectedTimeSlot.startTime?.replace(":", "h"))
                feedbackView.setTitleOrGenericMessage(slotText)
            }

            if (appointment?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
                // The actor name is lowercased before capitalizeFirst is applied to it.
                val slotText = getString(R.string.rendezvous_manager_feedback_slot_phone,
                        appointment?.appointmentType?.context?.actor?.lowercase()?.capitalizeFirst(),
                        CommonUtils.formatDayDate(selectedDay),
                        selectedTimeSlot.startTime?.replace(":", "h"),
                        selectedTimeSlot.endTime?.replace(":", "h")
                )
                feedbackView.setTitleOrGenericMessage(slotText)
            }

            // An email reminder flag of true gives the mail message with the party email. False or
            // null gives the phone message, and a missing email or phone becomes an empty string.
            if (appointment?.notificationReminder?.email == true) {
                feedbackView.setDescriptionOrGenericMessage(getString(R.string.rendezvous_manager_confirmation_mail, appointment?.appointmentParty?.email?:""))
            } else {
                feedbackView.setDescriptionOrGenericMessage(getString(R.string.rendezvous_manager_confirmation_phone, UiUtils.normalizePhoneNumber(appointment?.appointmentParty?.phoneContact?:""))) }
            feedbackView.setDescriptionOrGenericMessage2(getString(R.string.str_mail))
            showProgressbar(true)
        }
    }

    companion object {
        /**
         * This tag is longer than the 23 characters that Lint allows for log tags, which is why
         * the logging methods suppress LongLogTag.
         */
        private const val TAG = "AppointmentUpdateSlotRecapFragment"
    }

}
