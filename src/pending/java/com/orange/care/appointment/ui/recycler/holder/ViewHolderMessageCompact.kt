/*
 * Binds the compact form of the appointment status message, casting the item at the position to
 * AppointmentMessageCompact. Each bind logs a view event, sets the INFO status and clears the
 * action. It then sets the title and label from the appointment's nature and state. Passed store
 * appointments get a button that logs a select-content event, opens AppointmentAddActivity and
 * finishes the current activity. Phone-team appointments get the same in-progress, passed and
 * closed wording as the full message holder, with no button.
 */
package com.orange.care.appointment.ui.recycler.holder

import android.view.View
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.appointment.ui.AppointmentAddActivity
import com.orange.care.appointment.ui.recycler.data.AppointmentMessageCompact
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.ui.Ob1MessageView
import com.orange.care.appointment.R
import app.modules.care.appointment.ui.recycler.AppointmentRecyclerAdapter
import app.modules.care.appointment.ui.recycler.holder.BaseAppointmentMessageViewHolder

class ViewHolderMessageCompact(appointmentRecyclerAdapter: AppointmentRecyclerAdapter, v: View) : BaseAppointmentMessageViewHolder(appointmentRecyclerAdapter, v) {
  /**
   * The root view passed in must be an Ob1MessageView, or the cast throws.
   */
  val messageView = v as Ob1MessageView

  override fun onBindViewHolder(position: Int) {
    val message = getItems()[position] as AppointmentMessageCompact
    val appointmentItem = message.appointment
    // The event is sent on every bind, so a row that scrolls back into view logs it again.
    AnalyticsManager.sendViewItem(itemName = "rdv_1_rendez_vous_depasse")
    messageView.setStatus(Ob1MessageView.MessageStatus.INFO)
    // No action until a branch below sets one, so a recycled view drops the button of its
    // earlier appointment.
    messageView.setAction(null)

    if(appointmentItem.appointmentType?.nature == AppointmentNatureType.STORE) {
      if(appointmentItem.state ==  AppointmentState.passed ) {
        messageView.setAction(getActivity().getString(R.string.appointment_get_again))
        messageView.btAction.setSafeOnClickListener {
          AnalyticsManager.sendSelectContent(
            "gestion_rendez_vous",
            "horaire_depasse_reprendre_rendez_vous_rdv",
            "rdv_1_rendez_vous_depasse",
            "nr"
          )
          // The add screen is opened with null and an empty string as arguments. Finishing the
          // current activity removes it from the back stack, so Back does not return here.
          getActivity().startActivity(AppointmentAddActivity.newIntent(getActivity(),null, ""));
          getActivity().finish()
        }
        messageView.setTitle(R.string.appointment_get_message_passed)
        messageView.setLabel(R.string.appointment_get_submessage_impossible)
      }
      // Closed store appointments only change the title; the label from an earlier bind
      // stays on a recycled view.
      if(appointmentItem.state == AppointmentState.closed) {
        messageView.setTitle(R.string.appointment_get_message_finished)
      }
    }
    // Phone-team rows keep the null action set above, so they never show a button.
    if(appointmentItem.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM){
      if(appointmentItem.state == AppointmentState.inprogress ) {
        messageView.setTitle(R.string.appointment_get_message_started)
        messageView.setLabel(R.string.appointment_get_submessage_impossible)
      }
      if(appointmentItem.state == AppointmentState.passed ) {
        messageView.setTitle(R.string.appointment_get_message_passed)
        messageView.setLabel(R.string.appointment_get_submessage_contact)
      }
      if(appointmentItem.state == AppointmentState.closed) {
        messageView.setTitle(R.string.appointment_get_message_finished)
      }
    }
  }
}
