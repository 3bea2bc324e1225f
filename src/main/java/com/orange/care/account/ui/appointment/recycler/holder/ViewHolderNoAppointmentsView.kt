/*
 * Binds a message row with an icon and an action button; the row's visibility follows a remote
 * configuration flag, and the button opens the in-app appointment creation route. A view event is
 * reported on each bind. Both that event and the button click carry the cid of the appointment
 * passed to the constructor, which may be null.
 */
package com.orange.care.account.ui.appointment.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView

import app.appointments.ui.AppointmentsRecyclerAdapter

import app.analytics.LinkProvider

import appointment.AppointmentsViewHolder

import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

import app.common3.UiUtils

import app.ui.compat.ResourceCompat

import com.orange.care.appointment.R.drawable as DrawableResourceIds
import com.orange.care.appointment.R.attr as ResourceColor
import com.orange.care.appointment.R.id as ViewIds
/**
 * apt comes from the constructor, not from the adapter's list, so bindItem does not use position.
 */
class ViewHolderNoAppointmentsView(
    appointmentsRecyclerAdapter: AppointmentsRecyclerAdapter,
    val apt: AppointmentGetResponse?,
    v: View
    ) : AppointmentsViewHolder(appointmentsRecyclerAdapter, v) {


    private val rootView = v
    private val actionButton: Button = v.findViewById(ViewIds.messageActionButton)
    private val iconView: ImageView = v.findViewById(ViewIds.messageIcon)

    override fun bindItem(position: Int) {

        AnalyticsManager.sendViewItem (
            itemName = "gestion_RDV",
            itemCategory = "carrefour_des_rendez_vous",
            cid = apt?.cid
        )

        // When the flag is off, the whole row is hidden, but the click listener below is attached
        // anyway. When the flag is on, the icon is set and tinted from the theme attribute.
        val messageConfig = AppRemoteConfig.getBoolean("is_appt_message_enabled")
        if (messageConfig) {
            rootView.visibility = View.VISIBLE
            iconView.setImageDrawable(ResourceCompat.getDrawable(fragmentManager, DrawableResourceIds.appointmentMessageIcon))
            iconView.setColorFilter(UiUtils.getColorFromAttr(fragmentManager, ResourceColor.arrowTint))
        } else {
            rootView.visibility = View.GONE
        }

        // The click opens the creation route with analytics. itemId is the button's label text,
        // read at the moment of the click.
        actionButton.setSafeClickListener {
            LinkProvider(Link(inApp= "/rdv/creation")).launchWithAnalyticsDefaults(fragmentManager,
                contentType = "gestion_rendez_vous",
                itemName = "modifier_rdv_liste_vide",
                itemCategory = "gestion_rendez_vous",
                itemId = actionButton.text.toString(),
                cid = apt?.cid
            )
        }

    }

    companion object {
    }

}
