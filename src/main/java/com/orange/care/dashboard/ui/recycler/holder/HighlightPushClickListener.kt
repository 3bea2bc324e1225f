/*
 * Click handler for a highlighted push. It launches the push's link with default analytics, tagged
 * with the holder's contract cid.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.dashboard.model.DashboardItemPush

internal class HighlightPushClickListener(private val push: DashboardItemPush,
                                          private val holder: ViewHolderItemContract) : (View) -> Unit {
    override fun invoke(view: View) {
        // The push must carry a link, since the link is asserted non-null before anything
        // launches.
        val link = push.link!!
        with(holder) {
            LinkProvider(link).launchWithAnalyticsDefaults(context, cid = getContractOf()?.cid)
        }
    }
}
