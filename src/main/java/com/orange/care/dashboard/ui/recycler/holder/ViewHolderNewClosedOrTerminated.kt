/*
 * Binds the card for a closed or terminated contract from a DashboardClosedOrTerminated item. It
 * fills the title, the formatted line number, the city and the holder name, hides optional fields
 * that are absent, and sends a view event. The bills link then gets one of two click handlers,
 * chosen by build type and brand. Both handlers send a select-content event through
 * trackSelectContent before opening the bills. One opens an external app link built in
 * onFactureClick; the other opens an in-app route.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.TextView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.dashboard.holder.DashboardViewHolder
import com.orange.orangeetmoi.R
import app.core.resources.StringIds
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.ui.recycler.data.DashboardClosedOrTerminated
import com.orange.care.portfolio.model.PortfolioItemBrand
import dashboard.DashboardRecyclerAdapter

class ViewHolderNewClosedOrTerminated (dashboardRecyclerAdapter: DashboardRecyclerAdapter, view: View) : DashboardViewHolder(dashboardRecyclerAdapter, view) {

    private val rootView: View = view

    override fun bind(position: Int) {
        val item = items[position]
        val terminated = item as DashboardClosedOrTerminated?
        val internetAccessView = rootView.findViewById<TextView>(R.id.terminatedTitle)
        val phoneNumberView = rootView.findViewById<TextView>(R.id.terminatedLineNumber)
        val cityView = rootView.findViewById<TextView>(R.id.terminatedCity)
        val holderNameView = rootView.findViewById<TextView>(R.id.terminatedHolder)
        val billsLinkContainer = rootView.findViewById<View>(R.id.terminatedBillsLink)
        // The scheme and the store URL are picked by the same release-build check, so they stay
        // paired: release builds use the release strings and other builds use the default ones.
        val scheme = if (AbstractCoreSettings.isReleaseBuild()) {
            StringIds.releaseBillsScheme
        } else {
            StringIds.defaultBillsScheme
        }
        val urlStore = if (AbstractCoreSettings.isReleaseBuild()) {
            StringIds.releaseBillsStoreUrl
        } else {
            StringIds.defaultBillsStoreUrl
        }

        val billsText = billsLinkContainer.findViewById<TextView>(R.id.billsLinkTitle)
        billsText.setText(context.getString(StringIds.billsLinkTitle))
        internetAccessView.text = terminated?.title

        // The raw line number is formatted before display, and each optional field is shown or
        // hidden again on every bind.
        phoneNumberView.bindOptionalText(UiUtils.formatPhoneNumber(terminated?.contractInfos?.publicLineNumber))
        cityView.bindOptionalText(terminated?.contractInfos?.city)
        holderNameView.bindOptionalText(terminated?.contractInfos?.holderNameInfo)

        AnalyticsManager.sendViewItem(
            "vue_contrat_resilie", "accueil_dashboard", "contrat_resilie",
            null, "care_contrat_resilie", null, terminated?.cid, null, null
        )

        // The app link is used for the ORANGE brand in release builds and the SOSH brand in other
        // builds. Every other case, including a null brand or a null item, falls to the in-app
        // route.
        if ((AbstractCoreSettings.isReleaseBuild() && terminated?.portfolioItemBrand == PortfolioItemBrand.ORANGE) ||
            (!AbstractCoreSettings.isReleaseBuild() && terminated?.portfolioItemBrand == PortfolioItemBrand.SOSH)) {
            billsLinkContainer.setOnClickListener { view -> onFactureClick(billsText, terminated, scheme, urlStore, view) }
        } else {
            billsLinkContainer.setSafeClickListener {
                this.trackSelectContent(billsText.text.toString(), terminated?.cid)
                // For cid 123 the in-app route is /facture/123.
                val link = Link(inApp = "/facture/" + terminated?.cid)
                val linkProvider = LinkProvider(link)
                linkProvider.launchWithAnalyticsDefaults(context, null, null, null, null, null, terminated?.cid)
            }
        }
    }

    private fun TextView.bindOptionalText(label: String?) {
        // Hiding first means a recycled view whose field is now null keeps no old text. An empty
        // string still counts as present and is shown.
        visibility = View.GONE
        if (label != null) {
            visibility = View.VISIBLE
            text = label
        }
    }

    private fun onFactureClick(tvLink: TextView, dashboardClosedOrTerminated: DashboardClosedOrTerminated?, scheme: Int, urlStore: Int, v: View) {
        this.trackSelectContent(tvLink.text.toString(), dashboardClosedOrTerminated?.cid)
        val app = App().apply {
            this.urlStore = context.getString(urlStore)
            urlScheme = context.getString(scheme) + "://facture/" + dashboardClosedOrTerminated?.cid
        }
        val link = Link(app = app)
        LinkProvider(link).launchWithAnalyticsDefaults(context, null, null, null, null, null, dashboardClosedOrTerminated?.cid)
    }

    private fun trackSelectContent(itemId: String, cid: String?) {
        AnalyticsManager.sendSelectContent(
            "care_contrat_resilie", itemId, "accueil_dashboard",
            "contrat_resilie", null, null, cid, null, null
        )
    }

}
