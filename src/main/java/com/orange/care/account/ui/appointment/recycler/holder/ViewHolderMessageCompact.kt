/*
 * Binds a compact message card for one appointment. It resets status and action first, then a
 * store branch and a phone-team branch pick the title and label by state. Only a passed store
 * appointment gets a button. Its click sends analytics, starts StoreAppointmentActivity and then
 * finishes the current screen, so the new screen is launched before the host closes.
 */
package com.orange.care.account.ui.appointment.recycler.holder

import android.view.View
import com.orange.care.appointment.R.string as StringIds
import appointment.AppointmentViewHolder
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import app.appointments.ui.AppointmentAdapter
import com.orange.care.account.ui.appointment.recycler.data.AppointmentMessageCompact
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.ui.Ob1MessageView
import app.common3.AppLogger

class ViewHolderMessageCompact(appointmentRecyclerAdapter: AppointmentAdapter, v: View) : AppointmentViewHolder(appointmentRecyclerAdapter, v) {

    private val messageView = v as Ob1MessageView

    override fun bindItem(position: Int) {
        // This is a hard cast, so only AppointmentMessageCompact items may be bound to this
        // holder.
        val appointmentMessageCompact = appointments[position] as AppointmentMessageCompact

        val appointment = appointmentMessageCompact.appointment

        // Reset to INFO and no action on every bind so a recycled view starts from a known status
        // and drops the button of its earlier appointment.
        messageView.setStatus(Ob1MessageView.MessageStatus.INFO)
        messageView.setAction(null)

        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
            if (appointment.state == AppointmentState.passed) {
                messageView.setAction(fragmentManager.getString(StringIds.actionRetakeAppointment))
                messageView.btAction.setSafeOnClickListener {
                    AnalyticsManager.sendSelectContent("gestion_rendez_vous", "horaire_depasse_reprendre_rendez_vous_rdv", "rdv_1_rendez_vous_depasse", "horaire_depasse_reprendre_rendez_vous_rdv", cid = appointmentMessageCompact.appointment.cid)

                    AppLogger.verbose("ViewHolderMessageCompact", "Click reprendre rdv")
                    // Starts a new store booking. finish() then removes the hosting screen, so
                    // pressing back from the booking does not return to this list.
                    fragmentManager.startActivity(StoreAppointmentActivity.createIntent(fragmentManager, null, ""))
                    fragmentManager.finish()
                }
                messageView.setTitle(StringIds.titlePassed)
                messageView.setLabel(StringIds.labelAppointment)
            }

            // A closed store appointment sets only the title, with no label or action.
            if (appointment.state == AppointmentState.closed) {
                messageView.setTitle(StringIds.titleClosed)
            }
        }

        // (nature ?: null) compares the same as nature alone, because elvis binds tighter than ==.
        // Only PHONE_TEAM matches, so other phone natures get no title or label from this holder.
        if (appointment.appointmentType?.nature ?: null == AppointmentNatureType.PHONE_TEAM) {
            if (appointment.state == AppointmentState.inprogress) {
                messageView.setTitle(StringIds.titleInProgress)
                messageView.setLabel(StringIds.labelAppointment)
            }

            if (appointment.state == AppointmentState.passed) {
                messageView.setTitle(StringIds.titlePassed)
                messageView.setLabel(StringIds.labelPassed)
            }

            if (appointment.state == AppointmentState.closed) {
                messageView.setTitle(StringIds.titleClosed)
            }
        }
    }

    companion object
}
