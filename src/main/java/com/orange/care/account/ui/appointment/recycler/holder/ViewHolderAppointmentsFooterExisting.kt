/*
 * Binds the footer row shown when an appointment already exists. One button sends a select-content
 * analytics event built from the appointment's category description and then navigates back; the
 * other opens the in-app appointments link. Both click handlers read the nullable appointment
 * passed to the constructor, so the cid they pass may be null.
 */
package com.orange.care.account.ui.appointment.recycler.holder

import android.view.View
import android.widget.Button
import app.analytics.LinkProvider
import com.orange.care.appointment.R.id as ViewIds
import appointment.AppointmentsViewHolder
import app.appointments.ui.AppointmentsRecyclerAdapter
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

/**
 * Footer shown when an appointment already exists; the appointment may be null, in which case the
 * analytics label is empty.
 */
class ViewHolderAppointmentsFooterExisting(appointmentsRecyclerAdapter: AppointmentsRecyclerAdapter, val appointment: AppointmentGetResponse?, v: View) : AppointmentsViewHolder(appointmentsRecyclerAdapter, v) {

    private val seeAppointmentsButton = v.findViewById<Button>(ViewIds.btnSeeAppointments)
    val backButton = v.findViewById<Button>(ViewIds.footerExistingBtBack)

    override fun bindItem(position: Int) {

        // Empty when the appointment has no category description
        val description = appointment?.appointmentType?.category?.description ?: ""

        // The handler casts fragmentManager to BaseActivity, so this holder only works under that
        // activity type. With description "store" the first label becomes "prendre_rdv_sc_store";
        // with no description it ends in a bare underscore.
        backButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("prendre_rdv_sc_$description", "rdv_deja_existant_rdv_sc", "rdv_deja_existant_rdv_sc_$description", "/rdv/creation/rdv_deja_existant_rdv_sc", cid = appointment?.cid)
            (fragmentManager as BaseActivity).navigateBack()
        }

        seeAppointmentsButton.setSafeOnClickListener{
            // Every bind uses the same "/rdv" link; only the cid changes with the appointment.
            val link = Link(inApp = "/rdv")
            LinkProvider(link).launchWithAnalyticsDefaults(fragmentManager, cid = appointment?.cid)
        }
    }

    companion object
}
