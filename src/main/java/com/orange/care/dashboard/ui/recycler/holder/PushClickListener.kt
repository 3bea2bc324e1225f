/*
 * Click handler for a dashboard push. It launches the push's link with default analytics and the
 * holder's contract cid.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.dashboard.model.DashboardItemPush

internal class PushClickListener(private val push: DashboardItemPush,
                                 private val holder: ViewHolderItemContract) : (View) -> Unit {
    override fun invoke(view: View) {
        // The push must carry a link, because the link is asserted non-null here.
        val link = push.link!!
        with(holder) {
            LinkProvider(link).launchWithAnalyticsDefaults(context, cid = getContractOf()?.cid)
        }
    }
}
