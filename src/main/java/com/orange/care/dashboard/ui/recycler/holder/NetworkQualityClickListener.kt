/*
 * Click handler for the network quality card. It opens the card's link and labels the analytics
 * event with the localized card title and the contract's usage code.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.dashboard.model.DashboardNetworkQuality
import app.core.resources.StringIds

internal class NetworkQualityClickListener(private val networkQuality: DashboardNetworkQuality,
                                           private val holder: ViewHolderItemContract) : (View) -> Unit {
    override fun invoke(view: View) {
        with(holder) {
            // When the card has no link, the click is ignored. A missing contract only leaves the
            // usage code and cid null.
            networkQuality.link?.let {
                LinkProvider(it).launchWithAnalyticsDefaults(context, "care_dashboard_mobile", context.getString(StringIds.dashboard_network_quality_title), "dashboard_accueil", getContractOf()?.usageCode, cid = getContractOf()?.cid)
            }
        }
    }
}
