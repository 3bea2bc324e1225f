/*
 * Binds the first protected-home card from a DashboardMaisonProtegee item. Each bind sends a view
 * event, then fills the status, the contract type and the contract id. Unless the item is
 * explicitly inactive, it shows a divider and a launch button. A click on that button tracks the
 * selection and opens an app link built from a package-name string resource, with a Play Store
 * details URL for the same package.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.analytics.LinkProvider
import app.dashboard.holder.DashboardViewHolder
import com.orange.orangeetmoi.R
import app.core.resources.StringIds
import com.orange.care.app.data.common.link.App
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.ui.recycler.data.DashboardMaisonProtegee
import dashboard.DashboardRecyclerAdapter

class ViewHolderMaisonProtegee(dashboardRecyclerAdapter: DashboardRecyclerAdapter, view: View) : DashboardViewHolder(dashboardRecyclerAdapter, view) {

    private val rootView: View = view

    override fun bind(position: Int) {
        val item = items[position]
        val protegeeItem = item as DashboardMaisonProtegee?
        val statusView = rootView.findViewById<TextView>(R.id.maisonProtegeeStatus)
        val contractType = rootView.findViewById<TextView>(R.id.maisonProtegeeContractType)
        val internetAccess = rootView.findViewById<TextView>(R.id.maisonProtegeeContractId)
        val appActivationDivider: View = rootView.findViewById<TextView>(R.id.maisonProtegeeDivider)
        val appActivationButton = rootView.findViewById<View>(R.id.maisonProtegeeLaunchButton) as Button

        // The view event is sent on every bind, active or not, and carries the cid even when it is
        // null.
        AnalyticsManager.sendViewItem("maison_protegee_v1",
                "accueil_dashboard", "mp", null,
                "care_monocontrat_non_consultable", null, protegeeItem?.cid, null, null)

        // Only isActive == true gives the active text; false, null or a null item all give the
        // inactive text.
        statusView.text = context.getString(
                if (protegeeItem?.isActive == true) {
                    StringIds.maisonProtegeeActive
                } else {
                    StringIds.maisonProtegeeInactive
                })
        // The type name is looked up through the contracts manager from the cid, which is passed
        // even when it is null.
        contractType.text = SessionManager.contractsManager.getContractTypeName(SessionManager.contractsManager.getContractItem(protegeeItem?.cid))

        // With no cid the text is cleared.
        internetAccess.text = protegeeItem?.cid?.let { cid ->
            context.getString(StringIds.maisonProtegeeContractId, cid)
        } ?: ""

        // The test is != false, so a null isActive or a null item still shows the button. With
        // isActive null the status reads inactive while the launch button is visible.
        if (protegeeItem?.isActive != false) {
            appActivationDivider.visibility = View.VISIBLE
            appActivationButton.visibility = View.VISIBLE
            appActivationButton.setSafeClickListener {
                this.trackSelectContent(appActivationButton.text.toString(), protegeeItem?.cid)
                val link: BasicLink = Link()
                link.app = App()
                // The scheme and the store URL come from the same package string, so a package p
                // gives a store URL ending in details?id=p.
                link.app!!.urlScheme = context.getString(StringIds.maisonProtegeeAppPackage)
                link.app!!.urlStore = "https://play.google.com/store/apps/details?id=${context.getString(StringIds.maisonProtegeeAppPackage)}"
                LinkProvider(link).launchDefaults(context)
            }

        } else {
            appActivationDivider.visibility = View.GONE
            appActivationButton.visibility = View.GONE
        }
    }

    private fun trackSelectContent(itemId: String, cid: String?) {
        AnalyticsManager.sendSelectContent(
                "care_monocontrat_non_consultable", "maison_protegee_v1", "accueil_dashboard",
                "mp", null, null, cid, null, null
        )
    }

}
