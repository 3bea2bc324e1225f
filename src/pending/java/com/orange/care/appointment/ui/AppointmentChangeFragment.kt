/*
 * Lets the user cancel the appointment currently selected in AppointmentModule, then shows the
 * outcome in the same pane. onResume builds the form once. The validate button starts the
 * cancellation request: success goes to showCancelConfirmation, and failure goes to
 * onCancelFailed, which also treats an empty-body error as success. The request's dispose action
 * is kept in disposeCancelRequest so that a later click or onDestroy can drop it. Each screen it
 * builds ends by setting showProgress to true.
 */
package com.orange.care.appointment.ui

import android.view.View
import android.widget.Button
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.ui.link.LinkHandler
import com.orange.care.app.util.setSafeOnClickListener
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R
import com.orange.care.core.common.data.link.Browser
import com.orange.care.core.common.data.link.Link
import com.orange.care.core.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.core.ui.pane.MessagingPaneFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FeedbackView.FeedbackStatus
import com.orange.orangeetmoi.R as CoreR
class AppointmentChangeFragment : MessagingPaneFragment() {

    /**
     * Filled from the module's selected appointment in buildView; its id, nature name, reminder
     * settings and party contacts feed the cancel request and the confirmation text.
     */
    var appointment: AppointmentGetResponse? = null

    /**
     * Disposes the current cancel subscription; null until the first click and reset to null in
     * onDestroy.
     */
    private var disposeCancelRequest: (() -> Unit)? = null

    private fun buildView() {
        // With no selected appointment this returns before anything is populated, so onResume
        // calls it again on a later resume if mainView is still null.
        appointment = AppointmentModule.instance.getSelectedAppointment() ?: return

        populatePane(R.layout.appointment_change_fragment)

       AnalyticsManager.sendViewItem(itemName = "rdv_2_4_changer_boutique_motif_rendez_vous")

        mainView.run {

            val validateButton = findViewById<Button>(R.id.bt_validate)
            val cancelButton = findViewById<Button>(R.id.bt_cancel)


            cancelButton.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(
                    "changer_boutique_motif_rendez_vous",
                    "retour_rendez_vous_rdv",
                    "rdv_2_4_changer_boutique_motif_rendez_vous",
                    "nr"
                )
                // Going back only pops this fragment; no request is made.
                activity?.supportFragmentManager?.popBackStack()
            }

            validateButton.run {
                text = getString(R.string.appointment_bt_cancel_appointment)
                setSafeOnClickListener {
                    // showProgress goes false while the request runs; the success and error
                    // screens set it back to true.
                    showProgress = false
                    AnalyticsManager.sendSelectContent(
                        "changer_boutique_motif_rendez_vous", "annuler_rendez_vous_rdv", "rdv_2_4_changer_boutique_motif_rendez_vous", "nr")
                    // Dropping any earlier subscription first means only the latest request can
                    // update the screen.
                    disposeCancelRequest?.invoke()
                    // The id is required here; a missing nature name is sent as an empty string.
                    val cancelRequest = AppointmentModule.instance.cancelAppointment(appointment!!.getId()!!, appointment?.appointmentType?.nature?.name
                            ?: "")
                            .subscribe({ this@AppointmentChangeFragment.showCancelConfirmation() },
                                    { throwable -> this@AppointmentChangeFragment.onCancelFailed(throwable) })
                    // Stored as a lambda so that a later click or onDestroy can dispose this
                    // subscription.
                    disposeCancelRequest = { cancelRequest.dispose() }
                }
            }
            showProgress = true
        }
    }

    /**
     * Used by the error screen. It sets the status, shows the default button with the given text
     * and sends the status event at once; on tap it sends a second event carrying the button text
     * and finishes the activity.
     */
    private fun Ob1FeedbackView.applyStatusAndTracking(status: FeedbackStatus, buttonText: String, statusContentType: String, contentType: String) {
        setStatus(status)
        btDefault.run {
            this.text = buttonText
            visibility = View.VISIBLE
        }
        AnalyticsManager.sendSelectContent(statusContentType, null, "equip_mobile", "equipements")
        btDefault.setSafeOnClickListener {
            AnalyticsManager
                    .sendSelectContent(contentType, buttonText, "equip_mobile", "equipements")
            activity?.finish()
        }
    }

    private fun onCancelFailed(e: Throwable) {
        // An empty body from the cancel call counts as a successful cancellation.
        if (e is ErableEmptyBodyException) {
            showCancelConfirmation()
        } else {
            populatePane(CoreR.layout.fragment_common_confirm)
            val feedback = mainView.findViewById<Ob1FeedbackView>(CoreR.id.fragment_common_confirm_fv_feedback)
            feedback.setStatus(FeedbackStatus.ERROR)
            // Only an ErableException yields a title/message pair; any other throwable leaves both
            // null, and null is passed to both setters.
            val message = (e as? ErableException)?.error?.extractMessageFromError()
            feedback.setTitleOrGenericMessage(message?.first)
            feedback.setDescriptionOrGenericMessage(message?.second)
            feedback.applyStatusAndTracking(
                    FeedbackStatus.ERROR,
                    getString(R.string.appointment_update_comment_confirm_bt),
                    "activer_carte_sim",
                    "confirmation_activation")
            showProgress = true
        }
    }

    /**
     * Marks the module as needing a refresh, clears its selection and rebuilds the pane as the
     * success screen. The redo button opens the remote-config url_take_appointment link and
     * finishes. The other button sets result code 112 and finishes. With appointment null, only
     * showProgress is set.
     */
    private fun showCancelConfirmation() {
        if (appointment != null) {
            AppointmentModule.instance.setRefreshNeeded(true)
            AppointmentModule.instance.setCurrentSelection(null)
            populatePane(CoreR.layout.fragment_common_confirm_action_button)

            AnalyticsManager.sendViewItem(
                    "annulation_rdv",
                    "rdv_2_4_changer_boutique_motif_rendez_vous",
                    "nr",
                    contentType = "anm")

            val feedback =  mainView.findViewById<Ob1FeedbackView>(CoreR.id.fragment_common_confirm_fv_feedback)
            val cancelButton = mainView.findViewById<Button>(CoreR.id.bt_cancel)
            val validateButton = mainView.findViewById<Button>(CoreR.id.bt_validate)
            cancelButton.text = getString(R.string.appointment_change_bt_notredo_appoointment)
            validateButton.text = getString(R.string.appointment_change_bt_redo_appoointment)
            validateButton.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent("changer_boutique_motif_rendez_vous", "reprendre_rendez_vous_rdv", "rdv_2_4_changer_boutique_motif_rendez_vous", "nr")
                LinkHandler(Link(browser = Browser(AppRemoteConfig.getString("url_take_appointment")))).open(requireActivity())
                activity?.finish()
            }

            cancelButton.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent("changer_boutique_motif_rendez_vous", "ne_pas_reprendre_rendez_vous_rdv", "rdv_2_4_changer_boutique_motif_rendez_vous", "nr")
                activity?.setResult(112)
                activity?.finish()
            }

            // True only when the reminder email flag is exactly true. For example, a null
            // notificationReminder picks the SMS-only text with just the phone number; a missing
            // phone or email becomes an empty string.
            val emailNotification = appointment?.notificationReminder?.email == true
            feedback.setStatus(FeedbackStatus.SUCCESS)
            feedback.setTitleOrGenericMessage(getString(R.string.appointment_cancel_confirm))
            feedback.setDescriptionOrGenericMessage(if (emailNotification) {
                getString(R.string.appointment_cancel_confirm_sms_mail, appointment?.appointmentParty?.phoneContact
                        ?: "", appointment?.appointmentParty?.email ?: "")
            } else {
                getString(R.string.appointment_cancel_confirm_sms, appointment?.appointmentParty?.phoneContact
                        ?: "")
            })
            feedback.setDescriptionOrGenericMessage2(
                    getString(R.string.appointment_cancel_confirm_calendar)
            )
        }
        showProgress = true
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_change_title)
        // finish() does not stop this method; buildView still runs and returns early because no
        // appointment is selected.
        if(AppointmentModule.instance.getSelectedAppointment() == null)
            activity?.finish()
        // Builds only once; later resumes keep the existing pane, including a result screen.
        if (mainView == null) {
            buildView()
        }
    }

    override fun onDestroy() {
        // Disposing here stops the request callbacks from rebuilding the pane after the fragment
        // is destroyed.
        disposeCancelRequest?.invoke()
        disposeCancelRequest = null
        super.onDestroy()
    }
}
