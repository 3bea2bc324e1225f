/*
 * Shows a pop-up layout once per fragment view. A link logs a tap, opens an external help page in
 * the browser and closes the activity. A close button only closes it. onResume blanks the activity
 * title and builds the view only while no pane view exists yet.
 */
package com.orange.care.appointment.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.common.data.link.Browser
import com.orange.care.core.common.data.link.Link
import com.orange.care.appointment.R
import shared.mobile.core.common.ui.link.LinkNavigator
import shared.mobile.core.feature.pane.base.MessagingPaneFragment

class AppointmentPopupFragment() : MessagingPaneFragment() {

    fun buildView() {
        showLayout(R.layout.appointment_popup_proc_fragment)
        AnalyticsManager.sendViewItem(itemName = "rdv_1_procuration")
        paneView()?.findViewById<TextView>(R.id.appointment_popup_proc_fragment_ltv_link)?.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                    "procuration",
                    "obtenir_une_procuration",
                    "rdv_1_procuration",
                    "nr"
            )
            LinkNavigator(Link().apply {
                browser = Browser().apply { url = "https://assistance.example/assistance-commerciale/la-gestion-des-informations-personnelles/gerer-une-procuration-ou-une-curatelle-tutelle/procuration-donner-retirer-bloquer_158693-355254" }
            }).navigate(requireContext())
            // The activity is finished right after navigation starts, so the pop-up is not left
            // open behind the opened page.
            activity?.finish()
        }

        paneView()?.findViewById<Button>(R.id.appointment_popup_proc_fragment_bt_close)?.setSafeOnClickListener {
            activity?.finish()
        }
        setLoaded(true)
    }

    override fun onResume() {
        super.onResume()
        // The title is cleared here, after super.onResume, on every resume.
        activity?.title = ""

        // Without this guard, each return to the screen would call showLayout again and log the
        // view again.
        if (paneView() == null) {
            buildView()
        }
    }
}
