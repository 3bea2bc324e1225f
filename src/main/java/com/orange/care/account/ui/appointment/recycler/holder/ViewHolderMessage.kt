/*
 * Fills a full-size message card for one appointment from its nature and state. bindItem first
 * makes the card visible with INFO status, then runs three separate nature branches: store, phone
 * team or phone seller, and callback. Because nature and state each hold a single value, a bind
 * applies at most one title and label pair. Only a passed store appointment gets an action button,
 * and only a callback cancelled for a technical issue switches the card to WARNING and sends a
 * view analytics event.
 */
package com.orange.care.account.ui.appointment.recycler.holder

import android.view.View
import com.orange.care.appointment.R.string as StringIds
import appointment.AppointmentViewHolder
import app.appointments.ui.AppointmentAdapter
import com.orange.care.account.ui.appointment.recycler.data.AppointmentMessage
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.ui.Ob1MessageView
import app.common3.AppLogger

class ViewHolderMessage(appointmentRecyclerAdapter: AppointmentAdapter, v: View) : AppointmentViewHolder(appointmentRecyclerAdapter, v) {

    private val messageView = v as Ob1MessageView

    override fun bindItem(position: Int) {
        // This is a hard cast, so the adapter must give this holder only AppointmentMessage items,
        // or binding throws ClassCastException.
        val message = appointments[position] as AppointmentMessage

        messageView.visibility = View.VISIBLE

        val appointment = message.appointment

        // INFO is set before the branches so that the callback technical-issue case further down
        // can override it with WARNING.
        messageView.setStatus(Ob1MessageView.MessageStatus.INFO)

        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
            if (appointment.state == AppointmentState.passed) {
                messageView.setAction(fragmentManager.getString(StringIds.actionRetakeAppointment))
                messageView.btAction.setSafeOnClickListener {
                    // The button text is read when the button is clicked, so the event carries the
                    // label the action button is showing at that moment.
                    AnalyticsManager.sendViewItem(
                        "reprendre_rdv",
                        messageView.btAction.text.toString(),
                        "recapitulatif_rdv",
                        null,
                        contentType = "gestion_rendez_vous",
                        cid = message.appointment.cid
                    )
                    AppLogger.verbose("ViewHolderMessage", "Click reprendre rdv")
                }
                messageView.setTitle(StringIds.titlePassed)
                messageView.setLabel(StringIds.labelAppointment)
            }

            if (appointment.state == AppointmentState.closed) {
                messageView.setTitle(StringIds.titleClosed)
            }
        }

        // Phone team and phone seller share one branch. A null appointmentType matches none of the
        // three natures, so this bind does not touch the title or label.
        if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM
                || appointment.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {

            if (appointment.state == AppointmentState.inprogress) {
                messageView.setTitle(StringIds.titleInProgress)
                messageView.setLabel(StringIds.labelAppointment)
            }

            // A passed phone appointment gets the passed label instead of the generic appointment
            // label used while it is in progress.
            if (appointment.state == AppointmentState.passed) {
                messageView.setTitle(StringIds.titlePassed)
                messageView.setLabel(StringIds.labelPassed)
            }

            if (appointment.state == AppointmentState.closed) {
                messageView.setTitle(StringIds.titleClosed)
            }
        }

        if (appointment.appointmentType?.nature == AppointmentNatureType.CALLBACK) {
            if (appointment.state == AppointmentState.inprogress) {
                messageView.setTitle(StringIds.titleInProgress)
                messageView.setLabel(StringIds.labelCallbackInProgress)
            }

            if (appointment.state == AppointmentState.closed) {
                messageView.setTitle(StringIds.titleClosed)
            }

            if (appointment.state == AppointmentState.customerCancel) {
                messageView.setTitle(StringIds.titleCustomerCancel)
                messageView.setLabel(StringIds.labelCustomerCancel)
            }

            if (appointment.state == AppointmentState.technicalIssueCancel) {
                messageView.setStatus(Ob1MessageView.MessageStatus.WARNING)
                messageView.setTitle(StringIds.titleTechnicalIssueCancel)
                messageView.setLabel(StringIds.labelTechnicalIssueCancel)
                // This is sent from bindItem itself, so the event fires each time bindItem runs
                // for this row, not only when the row first appears.
                AnalyticsManager.sendViewItem(
                    itemName = "rdv_incident_technique_rdv_annule",
                    cid = (appointments[position] as? AppointmentMessage)?.appointment?.cid,
                    idTracking = "FmRkupys"
                )
            }

            // Like customer cancel, unreachable customer keeps INFO status and changes only the
            // texts.
            if (appointment.state == AppointmentState.unreachableCustomer) {
                messageView.setTitle(StringIds.titleUnreachableCustomer)
                messageView.setLabel(StringIds.labelUnreachableCustomer)
            }
        }
    }

    companion object
}
