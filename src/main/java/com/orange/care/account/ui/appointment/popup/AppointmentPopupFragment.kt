/*
 * Shows the proxy popup. On the first resume it inflates the layout, sends a view event and wires
 * two controls, and both close the host activity. The link opens an external help page first.
 * Logging and the title run on every resume.
 */
package com.orange.care.account.ui.appointment.popup

import android.widget.Button
import android.widget.TextView
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.core.ui.BaseFragment
import app.analytics.LinkProvider
import app.common3.AppLogger
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.id as ViewIds
class AppointmentPopupFragment : BaseFragment() {

    /**
     * The layout is set first so that contentView() can find the link and the button below. A view
     * missing from the layout is skipped by the safe calls and does not throw.
     */
    fun buildView() {
        super.setContentLayout(LayoutIds.appointmentPopup)

        AnalyticsManager.sendViewItem(itemName = "rdv_1_procuration", idTracking = "Ue80aCD9")

        contentView()?.findViewById<TextView>(ViewIds.procurationLink)?.setOnSafeClickListener {
            val browser = Browser()
            browser.url = "https://support.example/assistance-commerciale/" +
                    "la-gestion-des-informations-personnelles/gerer-une-procuration-ou-une-curatelle-tutelle/" +
                    "procuration-donner-retirer-bloquer_158693-355254"
            val link: BasicLink = Link()
            link.browser = browser
            // Opens the page with analytics labels. finish then closes the popup so it does not
            // stay behind the opened page.
            LinkProvider(link).launchWithAnalyticsDefaults(requireContext(), "procuration", "obtenir_une_procuration", "nr", "rdv_1_procuration")
            activity?.finish()
        }
        contentView()?.findViewById<Button>(ViewIds.closeButton)?.setOnSafeClickListener {
            activity?.finish()
        }
        // Marks the content ready only after both listeners are attached.
        this.setContentReady(true)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("AppointmentPopupFragment","onResume")
        activity?.setTitle("La procuration")
        // The view is built only once, on the first resume
        if (contentView() == null) {
            buildView()
        }
    }

    companion object {
    }
}
