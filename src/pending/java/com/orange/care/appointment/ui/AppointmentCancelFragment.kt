/*
 * Shows the manager's current appointment with actions to confirm, back out or move it, sends the
 * cancel request through an Rx call, then replaces the content with a success or error feedback
 * layout. savedState records which result was reached: the error for a failure, or the appointment
 * for a success. It is serialized in onSaveInstanceState, read back in onCreateView and replayed
 * in onResume, so a recreated fragment redraws the result instead of the form. With no saved
 * result, onResume builds the form once, after checking that the manager's current appointment id
 * matches rdvId.
 */
package com.orange.care.appointment.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.format.DateFormatter
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.app.ui.link.LinkNavigator
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.common.data.link.Browser
import com.orange.care.core.common.data.link.Link
import com.orange.care.core.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import com.orange.care.appointment.AppointmentManagerProvider
import com.orange.care.appointment.R
import com.orange.orangeetmoi.R as CommonR
import com.orange.care.common.ui.fragment.MessagingPaneFragment
import java.io.Serializable

class AppointmentCancelFragment : MessagingPaneFragment() {

    /**
     * Read from the arguments in onCreateView. It must be non-null by the time validate is tapped,
     * because the cancel call uses rdvId!!.
     */
    var rdvId: String? = null
    var appointmentResponse: AppointmentGetResponse? = null
    /**
     * Null while the form is shown. It holds a Throwable after an error or an
     * AppointmentGetResponse after a success, and onResume switches on that type.
     */
    var savedState : Serializable? = null

    @SuppressLint("CheckResult")
    fun buildView() {

        AnalyticsManager.sendViewItem(itemName = "rdv_3_annulation_rendez_vous")

        // When the manager has no current appointment, no layout is set and no listeners are
        // attached.
        AppointmentManagerProvider.getManager().currentAppointment?.let {
            appointmentResponse = it
            setContentLayout(R.layout.appointment_cancel_fragment)
            val appView = contentView

            val btValidate = appView.findViewById(R.id.bt_validate) as Button
            val btCancel = appView.findViewById<Button>(R.id.bt_cancel)
            val tvDate = appView.findViewById(R.id.appointment_cancel_fragment_tv_date) as TextView
            val tvMove = appView.findViewById(R.id.appointment_cancel_fragment_tv_move) as TextView
            val tvChange = appView.findViewById(R.id.appointment_cancel_fragment_tv_change) as TextView
            val msgInfo = appView.findViewById(R.id.appointment_cancel_fragment_omv_info) as Ob1MessageView
            // Hidden by default. Only a PHONE_TEAM appointment in the imminent state shows it.
            msgInfo.visibility = View.GONE

            // Natures other than STORE and PHONE_TEAM keep the layout's default texts for the date
            // and change labels.
            if (appointmentResponse?.appointmentType?.nature == AppointmentNatureType.STORE) {
                tvChange.text = getString(R.string.appointment_cancel_change_label)
                tvDate.text = getString(R.string.appointment_cancel_date, DateFormatter.formatDate(appointmentResponse?.slot?.startDate))
            }

            if (appointmentResponse?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
                tvChange.text = getString(R.string.appointment_cancel_change_label_phone_team)
                // Phone team slots show a start-to-end range, whereas store slots show only the
                // start date.
                tvDate.text = getString(R.string.appointment_cancel_date, DateFormatter.formatDateRange(appointmentResponse?.slot?.startDate, appointmentResponse?.slot?.endDate))
                if (appointmentResponse?.state == AppointmentState.imminent)
                    msgInfo.visibility = View.VISIBLE
            }

            btCancel.setSafeOnClickListener {
                activity?.finish()
            }

            tvMove.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent("modifier_commentaire_rendez_vous", "deplacer_annuler_rendez_vous_rdv", "rdv_3_annulation_rendez_vous", "nr")
                (activity as SinglePaneActivity).replaceFragment(AppointmentUpdateSlotFragment())
            }

            btValidate.text = getString(R.string.appointment_bt_cancel_appointment)
            btValidate.setSafeOnClickListener {
                // The loading flag is set to false before the request. showError and
                // onDeleteSuccess set it back to true once their layout is in place.
                setLoading(false)
                AnalyticsManager.sendSelectContent("modifier_commentaire_rendez_vous", "valider_annuler_rendez_vous_rdv", "rdv_3_annulation_rendez_vous", "nr")
                AppointmentManagerProvider.getManager()
                        .cancelAppointment(rdvId!!, appointmentResponse?.appointmentType?.nature?.name
                                ?: AppointmentNatureType.STORE.name, appointmentResponse?.phoneContact)
                        .subscribe({
                            // A detached fragment touches no views, but it still clears the
                            // manager's selection, as onDeleteSuccess would.
                            if (isAdded) onDeleteSuccess() else clearCancelledAppointment()
                        }, {
                            // While detached, an empty-body error counts as a completed
                            // cancellation. Every other error is dropped.
                            if (isAdded) showError(it)
                            else if (it is ErableEmptyBodyException) clearCancelledAppointment()
                        })
            }
            // Runs right after the form is wired, so the content is shown with the flag set to
            // true.
            setLoading(true)
        }
    }

    /**
     * Applies the same manager updates as onDeleteSuccess, without any view work, for results that
     * arrive after the fragment is detached.
     */
    private fun clearCancelledAppointment() {
        AppointmentManagerProvider.getManager().setInProgress(true)
        AppointmentManagerProvider.getManager().setSelectedAppointment(null)
    }

    /**
     * Applies the status, then shows the default button. Tapping that button sends the analytics
     * event, sets result code 112 and closes the activity, so the caller learns the flow ended.
     */
    fun doStatusAndTagging(status: Ob1FeedbackView.FeedbackStatus, buttonText: String, contentType: String, itemId: String, itemCategory: String, itemName: String, feedbackView: Ob1FeedbackView) {
        feedbackView.setStatus(status)
        feedbackView.btDefault.text = buttonText
        feedbackView.btDefault.visibility = View.VISIBLE
        feedbackView.btDefault.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory)
            activity?.setResult(112)
            activity?.finish()
        }
    }


    fun showError(error: Throwable) {
        // Keeping the error lets onResume redisplay it after recreation. Throwable is
        // Serializable, so it fits in the Bundle.
        savedState = error

        // An empty response body is treated as a successful cancellation, not as a failure.
        if (error is ErableEmptyBodyException) {
            onDeleteSuccess()
        } else {
            setContentLayout(CommonR.layout.fragment_common_confirm)
            val feedbackView = contentView.findViewById(CommonR.id.fragment_common_confirm_fv_feedback) as Ob1FeedbackView
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
            // Only an ErableException yields a title and description pair. Any other error gives
            // null, and the feedback view falls back to its generic messages.
            val messages = (error as? ErableException)?.error?.extractMessageFromError()

            feedbackView.setTitleOrGenericMessage(messages?.first)
            feedbackView.setDescriptionOrGenericMessage(messages?.second)

            doStatusAndTagging(Ob1FeedbackView.FeedbackStatus.ERROR, getString(R.string.appointment_update_comment_confirm_bt), "modifier_commentaire_rendez_vous", "nr", "nr", "nr", feedbackView)

            setLoading(true)
        }

    }

    fun onDeleteSuccess() {
        // If appointmentResponse is null, savedState becomes null, nothing inside the let runs,
        // and only setLoading(true) takes effect.
        savedState = appointmentResponse
        savedState?.let {

            // Marks the manager as in progress and drops its selected appointment, so other
            // screens no longer treat this appointment as current.
            AppointmentManagerProvider.getManager().setInProgress(true)
            AppointmentManagerProvider.getManager().setSelectedAppointment(null)

            AnalyticsManager.sendViewItem(itemName = "rdv_3_confirmation_annulation_rendez_vous")
            AnalyticsManager.sendViewItem(itemId = "annulation_rdv", itemName = "rdv_3_confirmation_annulation_rendez_vous", itemCategory = "nr", contentType="anm")
            setContentLayout(CommonR.layout.fragment_common_confirm_action_button_forward)
            val feedbackView = contentView.findViewById(CommonR.id.fragment_common_confirm_fv_feedback) as Ob1FeedbackView
            doStatusAndTagging(Ob1FeedbackView.FeedbackStatus.SUCCESS, getString(R.string.appointment_cancel_bt_back), "modifier_commentaire_rendez_vous", "fin_parcours_annuler_rendez_vous_rdv", "nr", "rdv_3_confirmation_annulation_rendez_vous", feedbackView)
            // Both buttons of the forward layout start hidden. Only a STORE appointment brings
            // back the cancel button, relabelled to book again.
            val btValidate = contentView.findViewById(R.id.bt_validate) as Button
            val btCancel = contentView.findViewById<Button>(R.id.bt_cancel)
            btValidate.visibility = View.GONE
            btCancel.visibility = View.GONE

            if(appointmentResponse?.appointmentType?.nature == AppointmentNatureType.STORE) {
                btCancel.visibility = View.VISIBLE
                btCancel.text = getString(R.string.appointment_cancel_bt_redo_appoointment)
                btCancel.setSafeOnClickListener {
                    AnalyticsManager.sendSelectContent("modifier_commentaire_rendez_vous", "nouveau_rdv_annuler_rendez_vous_rdv", "rdv_3_confirmation_annulation_rendez_vous", "nr")
                    // The result and finish are issued first. The booking page is then opened from
                    // the remote config key "url_take_appointment".
                    activity?.setResult(112)
                    activity?.finish()

                    Link(browser = Browser(url = AppRemoteConfig.getString("url_take_appointment"))).let { link ->
                        (LinkNavigator(link)).navigate(requireActivity())
                    }
                }
            }

            feedbackView.setTitleOrGenericMessage(getString(R.string.appointment_cancel_confirm))
            // The email is mentioned only when notificationReminder.email is true. A missing phone
            // or email is formatted as an empty string.
            if(appointmentResponse?.notificationReminder?.email == true)
                feedbackView.setDescriptionOrGenericMessage(getString(R.string.appointment_cancel_confirm_sms_mail, appointmentResponse?.appointmentParty?.phoneContact?: "", appointmentResponse?.appointmentParty?.email ?: ""))
            else
                feedbackView.setDescriptionOrGenericMessage(getString(R.string.appointment_cancel_confirm_sms, appointmentResponse?.appointmentParty?.phoneContact?: ""))
            feedbackView.setDescriptionOrGenericMessage2(getString(R.string.appointment_cancel_confirm_calendar))
        }
        setLoading(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without the key, rdvId keeps its current value, which starts as null.
        if (arguments?.containsKey("rdvId") == true)
            rdvId = arguments?.getString("rdvId")

        // Restored here, before onResume, so the replay in onResume sees the saved result.
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getSerializable("SaveState")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_cancel_title)
        // A saved error goes back through showError, which stores it again. A saved appointment is
        // restored into appointmentResponse first, because onDeleteSuccess reads its texts from
        // that field.
        savedState?.let {
            if (savedState is Throwable) {
                showError(savedState as Throwable)
            }
            if (savedState is AppointmentGetResponse) {
                appointmentResponse = savedState as AppointmentGetResponse
                onDeleteSuccess()
            }
        }?: run {

            // isAppointmentPresent stays false if there is no current appointment, if rdvId is
            // null, or if the ids differ. For example, current id "A1" and rdvId "B2" leads to
            // finish().
            val currentCancelledAppointment = (AppointmentManagerProvider.getManager().currentAppointment)
            // leave when the current appointment is not the one to cancel
            var isAppointmentPresent: Boolean = false

            currentCancelledAppointment?.let { app ->
                rdvId?.let { id ->
                    if (app.id == id) {
                        isAppointmentPresent = true
                    }
                }
            }

            if (!isAppointmentPresent)
                // finish() does not return from this method, so the contentView check below still
                // runs afterwards.
                activity?.finish()

            // The form is built only while no content exists. Resuming over an existing layout
            // leaves it untouched.
            if (contentView == null)
                buildView()

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written while the form is still shown. The key "SaveState" matches the one
        // read in onCreateView.
        savedState?.let {
            outState.putSerializable("SaveState", it)
        }
        super.onSaveInstanceState(outState)
    }
}
