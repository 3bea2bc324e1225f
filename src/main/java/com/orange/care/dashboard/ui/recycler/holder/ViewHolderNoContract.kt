/*
 * Binds a dashboard row with two buttons. Each bind sends a view event to analytics. Each button
 * click first reports a select-content event using the button's own label, then either opens
 * ContractCredentialsActivity or hands off to the inherited handleItemClick.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.Button
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import dashboard.DashboardRecyclerAdapter
import app.dashboard.holder.DashboardViewHolder
import com.orange.orangeetmoi.R

class ViewHolderNoContract(dashboardRecyclerAdapter: DashboardRecyclerAdapter, val view: View) : DashboardViewHolder(dashboardRecyclerAdapter, view) {

    override fun bind(position: Int) {
        val btnAttachContract = view.findViewById<Button>(R.id.btn_attach_contract)
        val btnChangeAccount = view.findViewById<Button>(R.id.btn_change_account)

        // This is sent on every bind, so a row that is rebound or recycled reports the view again.
        AnalyticsManager.sendViewItem("vue_compte_nsru",
                "accueil_dashboard",
                "compte_nsru",
                null,
                "care_compte_nsru")

        btnAttachContract.setSafeClickListener {
            // The button's current text is the item id, so changing the label string also changes
            // what analytics receives.
            trackButtonClick(btnAttachContract.text.toString())
            context.startActivity(ContractCredentialsActivity.createIntent(context))
        }

        btnChangeAccount.setSafeClickListener {
            trackButtonClick(btnChangeAccount.text.toString())

            this.handleItemClick()
        }
    }

    private fun trackButtonClick(itemId: String) {
        AnalyticsManager.sendSelectContent("care_compte_nsru",
                itemId,
                "accueil_dashboard",
                "compte_nsru")
    }

}
