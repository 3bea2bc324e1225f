/*
 * Binds an Ob1MessageView that shows a status message for one appointment, casting the item at the
 * position to AppointmentMessage. It makes the view visible and sets the INFO status, then chooses
 * the title and label from the appointment's nature and state. Only passed store appointments get
 * an action button, and tapping it sends an analytics event. Phone-team appointments get wording
 * for the in-progress, passed and closed states. Other natures and states set nothing beyond
 * visibility and status here.
 */
package com.orange.care.appointment.ui.recycler.holder

import android.view.View
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.appointment.ui.recycler.data.AppointmentMessage
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.ui.Ob1MessageView
import com.orange.care.appointment.R
import app.modules.care.appointment.ui.recycler.AppointmentRecyclerAdapter
import app.modules.care.appointment.ui.recycler.holder.BaseAppointmentMessageViewHolder

class ViewHolderMessage(appointmentRecyclerAdapter: AppointmentRecyclerAdapter, v: View) : BaseAppointmentMessageViewHolder(appointmentRecyclerAdapter, v) {
  /**
   * The root view passed in must be an Ob1MessageView, or the cast throws.
   */
  private val messageView = v as Ob1MessageView

  override fun onBindViewHolder(position: Int) {
    val message = getItems()[position] as AppointmentMessage
    messageView.visibility = View.VISIBLE
    val appointmentItem = message.appointment
    messageView.setStatus(Ob1MessageView.MessageStatus.INFO)

    if(appointmentItem.appointmentType?.nature == AppointmentNatureType.STORE) {
      if(appointmentItem.state ==  AppointmentState.passed ) {
        messageView.setAction(getActivity().getString(R.string.appointment_get_again))
        // The listener only logs a view-item event that carries the button's current text; it
        // starts no screen.
        messageView.btAction.setSafeOnClickListener {
          AnalyticsManager.sendViewItem("reprendre_rdv", messageView.btAction.text.toString(), "recapitulatif_rdv", null, "gestion_rendez_vous")
        }
        messageView.setTitle(R.string.appointment_get_message_passed)
        messageView.setLabel(R.string.appointment_get_submessage_impossible)
      }
      if(appointmentItem.state == AppointmentState.closed) {
        messageView.setTitle(R.string.appointment_get_message_finished)
      }
    }
    // Phone-team rows never get an action button from this holder.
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
