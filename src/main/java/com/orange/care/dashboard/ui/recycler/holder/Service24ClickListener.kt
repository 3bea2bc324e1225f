/*
 * Click handler for the service card. It launches the card's link with default analytics and the
 * holder's contract cid.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.dashboard.model.DashboardService24

internal class Service24ClickListener(private val service24: DashboardService24,
                                      private val holder: ViewHolderItemContract) : (View) -> Unit {
    override fun invoke(view: View) {
        with(holder) {
            // The cid is null when the holder has no contract, and the link still launches.
            LinkProvider(service24.link).launchWithAnalyticsDefaults(context, cid = getContractOf()?.cid)
        }
    }
}
