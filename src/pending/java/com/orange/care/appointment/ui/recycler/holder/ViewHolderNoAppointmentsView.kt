/*
 * Binds the empty-state row of the appointments list: each bind logs a view event, tints the
 * message icon and wires the book button, whose click logs a selection and opens a Link built from
 * the remotely configured booking URL.
 */
package com.orange.care.appointment.ui.recycler.holder

import android.view.View
import android.widget.Button

import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.appointment.R
import com.orange.care.appointment.ui.recycler.AppointmentsRecyclerAdapter
import com.orange.care.core.common.data.link.Browser
import com.orange.care.core.common.data.link.Link
import com.orange.care.core.navigation.link.LinkHandler
import com.orange.care.core.util.ResourceUtils
import com.orange.ob1.ui.Ob1MessageView

class ViewHolderNoAppointmentsView(appointmentsRecyclerAdapter : AppointmentsRecyclerAdapter, v : View) : AppointmentViewHolder(appointmentsRecyclerAdapter, v) {

    private val messageView = v.findViewById<View>(R.id.apointments_message_view) as Ob1MessageView

    private val bookButton = v.findViewById<View>(R.id.appointments_empty_view_bt_rdv) as Button

    override fun bind(position: Int) {
        // Runs on every bind call, so each rebinding of this row sends another view event.
        AnalyticsManager.sendViewItem(itemName = "gestion_RDV", itemCategory = "carrefour_des_rendez_vous")

        messageView.ivIcon.setImageDrawable(getContext().getDrawable(R.drawable.orange_ico_m_shop))
        // Tints the icon with the default icon color, resolved from resources at bind time.
        messageView.ivIcon.setColorFilter(ResourceUtils.getColor(getContext(), R.color.default_icon_color))

        bookButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("gestion_rendez_vous", "modifier_rdv_liste_vide",
                    bookButton.text.toString(), "gestion_rendez_vous")
            // Opens the appointment booking page configured remotely
            val link = Link(browser = Browser(AppRemoteConfig.getString("url_take_appointment")))
            // The URL is read inside the click handler, so each tap uses the current remote config
            // value rather than the one present at bind time.
            LinkHandler(link).open(getContext())
        }
    }

}
