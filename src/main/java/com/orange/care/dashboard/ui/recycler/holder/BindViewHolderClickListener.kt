/*
 * Click handler that opens a fixed link for a dashboard item and reports it to analytics, using
 * the bound holder's context, action button text and contract data.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.core.model.link.Link

internal class BindViewHolderClickListener(private val link: Link,
                                           private val holder: ViewHolderItemContract) : (View) -> Unit {
    override fun invoke(view: View): Unit = with(holder) {
        // This needs a contract on the holder, because the usage code is read with a non-null
        // assertion while the cid is read null-safely.
        LinkProvider(link).launchWithAnalyticsDefaults(context, "care_dashboard_mobile ou care_dashboard_maison", getActionButton().text.toString(), "accueil_dashboard", getContractOf()!!.usageCode, cid = getContractOf()?.cid)
    }
}
