/*
 * Lets the user keep or cancel a seller appointment, then shows a confirmation or error screen.
 * onCreateView reads the appointment id and any saved outcome. onResume either redraws that saved
 * outcome or checks that the appointment held by AppointmentDataHolder matches the id and builds
 * the form. Validate either confirms the keep locally or sends the cancel request, whose two
 * consumers call back into onCancelSuccess or onCancelError. Each result screen records its
 * outcome in pendingResult, so onSaveInstanceState persists it and onResume redraws the same
 * screen after recreation.
 */
package com.orange.care.appointment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList
import app.core.modules.appointment.AppointmentDataHolder
import com.orange.care.appointment.R
import com.orange.orangeetmoi.R as CommonR
import app.core.modules.common.pane.base.MessagingPaneFragment
import java.io.Serializable

class AppointmentSellerCancelFragment : MessagingPaneFragment() {
    /**
     * Read from the "rdvId" argument in onCreateView and compared with the held appointment's id
     * in onResume; the cancel request asserts it non-null.
     */
    var rdvId: String? = null
        private set
    /**
     * Taken from AppointmentDataHolder in buildView or from a restored pendingResult; it must be
     * Serializable because showCancelSuccess stores it in pendingResult.
     */
    var appointment: AppointmentGetResponse? = null
        private set

    // Outcome to restore: a Throwable, the cancelled appointment, or true when the appointment was kept
    private var pendingResult: Serializable? = null

    /**
     * Sets the status and shows the default button; tapping the button sends one select-content
     * event with the given tags and then finishes the host activity.
     */
    private fun doStatusAndTagging(status: Ob1FeedbackView.FeedbackStatus, btnLabel: String, contentType: String, itemId: String, itemCategory: String, itemName: String, feedbackView: Ob1FeedbackView) {
        with(feedbackView){
            this.status = status
            btDefault.text = btnLabel
            btDefault.visibility = View.VISIBLE
            btDefault.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory)
                activity?.finish()
            }
        }
    }

    /**
     * Does nothing when no appointment is held, which leaves the content empty. Otherwise it
     * inflates the form with keep preselected and wires both options and both buttons, and enables
     * actions only once every listener is attached.
     */
    private fun buildView() {
        AnalyticsManager.sendViewItem(null, "rdv_3_annulation_rendez_vous")
        val currentAppointment = AppointmentDataHolder.getAppointmentManager().appointment
        if (currentAppointment != null) {
            appointment = currentAppointment
            setContentLayout(R.layout.appointment_seller_cancel_fragment)
            val contentView = contentView!!
            val btValidate = contentView.findViewById<View>(R.id.bt_validate) as Button
            val btCancel = contentView.findViewById<View>(R.id.bt_cancel) as Button
            val orbKeep = contentView.findViewById<Ob1RadioButtonList>(R.id.appointment_seller_cancel_fragment_orb_keep)
            val orbCancel = contentView.findViewById<Ob1RadioButtonList>(R.id.appointment_seller_cancel_fragment_orb_cancel)
            btValidate.text = getString(R.string.btn_continue)

            // Keep is the default, so pressing Validate without touching the options keeps the
            // appointment.
            orbKeep.checked = true
            orbCancel.checked = false

            orbKeep.setOnClickListener(KeepOptionListener(orbKeep, orbCancel))
            orbCancel.setOnClickListener(CancelOptionListener(orbKeep, orbCancel))
            // The cancel option's description is hidden unless the appointment's state is
            // imminent.
            orbCancel.tvDescription?.visibility = View.GONE
            if (appointment?.state === AppointmentState.imminent) {
                orbCancel.tvDescription?.visibility = View.VISIBLE
            }
            btCancel.setSafeOnClickListener {
                activity?.finish()
            }

            btValidate.setSafeOnClickListener {
                // Actions stay disabled while the choice is processed; every result screen calls
                // setActionsEnabled(true) again.
                setActionsEnabled(false)
                // The keep path makes no network call; it only draws the local confirmation.
                if (orbKeep.checked) {
                    onKeepSuccess()
                } else {
                    AnalyticsManager.sendSelectContent("modifier_commentaire_rendez_vous", "valider_annuler_rendez_vous_rdv", "rdv_3_annulation_rendez_vous",
                            "nr")
                    // Falls back to "PHONE_SELLER" when the appointment has no type or nature
                    // name; the outcome arrives through the two consumers, which call
                    // onCancelSuccess or onCancelError.
                    AppointmentDataHolder.getAppointmentManager().cancelAppointment(rdvId!!, appointment?.appointmentType?.nature?.name ?: "PHONE_SELLER", appointment?.phoneContact)
                            .subscribe(CancelSuccessConsumer(this@AppointmentSellerCancelFragment),
                                    CancelErrorConsumer(this@AppointmentSellerCancelFragment))
                }
            }
            setActionsEnabled(true)
        }
    }


    /**
     * Stores the throwable first so onSaveInstanceState can persist it and onResume can redraw
     * this screen.
     */
    private fun showError(e: Throwable) {
        pendingResult = e
        if (e is ErableEmptyBodyException) {
            // an empty response body counts as a successful cancellation
            this.showCancelSuccess()
        } else {
            setContentLayout(CommonR.layout.fragment_common_confirm)
            val fv = contentView.findViewById<Ob1FeedbackView>(CommonR.id.fragment_common_confirm_fv_feedback)
            fv.status = Ob1FeedbackView.FeedbackStatus.ERROR
            // Only an ErableException yields a message pair, with first used as the title and
            // second as the description; for any other throwable both are passed as null.
            val re = (e as? ErableException)?.error?.extractMessageFromError()
            fv.setTitleOrGenericMessage(re?.first)
            fv.setDescriptionOrGenericMessage(re?.second)

            doStatusAndTagging(Ob1FeedbackView.FeedbackStatus.ERROR, getString(R.string.appointment_update_comment_confirm_bt),
                 "modifier_commentaire_rendez_vous",
                    "nr",
                    "nr",
                    "nr", fv)
            setActionsEnabled(true)
        }
    }

    /**
     * If appointment is null, pendingResult stays null and no screen is drawn; only the actions
     * are re-enabled.
     */
    private fun showCancelSuccess() {
        pendingResult = appointment
        if (pendingResult != null) {
            AppointmentDataHolder.getAppointmentManager().setCancelled(true)
            // Clearing the held appointment means this screen can later be redrawn only from
            // pendingResult.
            AppointmentDataHolder.getAppointmentManager().appointment = null
            AnalyticsManager.sendViewItem(null, "rdv_3_confirmation_annulation_rendez_vous")
            AnalyticsManager.sendViewItem("annulation_rdv", "rdv_3_confirmation_annulation_rendez_vous", "nr", null, "anm")
            setContentLayout(CommonR.layout.fragment_common_confirm)
            val fv = contentView.findViewById<Ob1FeedbackView>(CommonR.id.fragment_common_confirm_fv_feedback)
            // Result code 112 is set before the back button finishes the activity.
            activity?.setResult(112)

            doStatusAndTagging(Ob1FeedbackView.FeedbackStatus.SUCCESS, getString(R.string.appointment_cancel_bt_back),
                    "modifier_commentaire_rendez_vous", "fin_parcours_annuler_rendez_vous_rdv", "nr", "rdv_3_confirmation_annulation_rendez_vous",fv)
            fv.setTitleOrGenericMessage(getString(R.string.appointment_cancel_confirm))
        }
        setActionsEnabled(true)
    }

    private fun showKeepSuccess() {
        // True marks the kept outcome; onResume checks only its type, not its value.
        pendingResult = true
        AnalyticsManager.sendViewItem(null, "rdv_3_confirmation_annulation_rendez_vous")
        AnalyticsManager.sendViewItem("annulation_rdv", "rdv_3_confirmation_annulation_rendez_vous", "nr", null, "anm")
        setContentLayout(CommonR.layout.fragment_common_confirm)
        val contentView = contentView!!
        val fv = contentView.findViewById<Ob1FeedbackView>(CommonR.id.fragment_common_confirm_fv_feedback)

        doStatusAndTagging(Ob1FeedbackView.FeedbackStatus.SUCCESS, getString(R.string.appointment_cancel_bt_back),
                "modifier_commentaire_rendez_vous", "fin_parcours_annuler_rendez_vous_rdv", "nr", "rdv_3_confirmation_annulation_rendez_vous",fv)

        fv.setTitleOrGenericMessage(getString(R.string.appointment_seller_keep_confirmation_title))
        fv.setDescriptionOrGenericMessage(getString(R.string.appointment_seller_keep_confirmation_label))
        setActionsEnabled(true)

    }

    /**
     * Called by CancelSuccessConsumer when the cancel request succeeds.
     */
    internal fun onCancelSuccess() {
        showCancelSuccess()
    }

    /**
     * Called by CancelErrorConsumer with any failure of the cancel request.
     */
    internal fun onCancelError(e: Throwable) {
        showError(e)
    }

    private fun onKeepSuccess() {
        showKeepSuccess()
    }

    /**
     * Restores the saved outcome before any view exists; drawing waits until onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        if (arguments != null && arguments.containsKey("rdvId")) {
            rdvId = arguments.getString("rdvId")
        }
        if (savedInstanceState != null) {
            // "SaveState" is the same key onSaveInstanceState writes.
            pendingResult = savedInstanceState.getSerializable("SaveState")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written while the form is still showing, so a recreated fragment rebuilds the
        // form instead.
        if (pendingResult != null) {
            outState.putSerializable("SaveState", pendingResult)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_seller_cancel_title)

        // The three type checks exclude each other, and each one redraws the screen that stored
        // the value. For an AppointmentGetResponse the field is assigned first because
        // showCancelSuccess reads appointment, not pendingResult.
        if (pendingResult != null) {
            if (pendingResult is Throwable) {
                showError(pendingResult as Throwable)
            }
            if (pendingResult is AppointmentGetResponse) {
                appointment = pendingResult as AppointmentGetResponse
                showCancelSuccess()
            }
            if (pendingResult is Boolean) {
                showKeepSuccess()
            }
        } else {
            val currentAppointment = AppointmentDataHolder.getAppointmentManager().appointment
            // Valid only when an appointment is held and its id equals rdvId; for example,
            // argument "A1" with held id "A1" passes, while held id "B2" fails.
            val areInputParamsValid = currentAppointment != null && rdvId != null && currentAppointment.id == rdvId
            if (!areInputParamsValid) {
                activity?.finish()
            }

            // The form is built only once, so resuming with the form already shown keeps the
            // current selection.
            if (contentView == null) {
                buildView()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
