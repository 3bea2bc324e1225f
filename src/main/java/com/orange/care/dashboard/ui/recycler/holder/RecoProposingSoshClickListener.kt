/*
 * Click handler for the Sosh referral recommendation. It launches a link given at construction,
 * with fixed analytics labels.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.core.model.link.Link

internal class RecoProposingSoshClickListener(private val link: Link, private val holder: ViewHolderItemContract) : (View) -> Unit {
    override fun invoke(view: View) {
        with(holder) {
            // The item id is the fixed "parrainage_sosh". The category is the contract's usage
            // code, and the name is the fixed dashboard label.
            LinkProvider(link).launchWithAnalyticsDefaults(context, contentType = holder.getSectionCodeOf(), itemId = "parrainage_sosh", itemCategory = getContractOf()?.usageCode, itemName = "dashboard_accueil", cid = getContractOf()?.cid)
        }
    }
}
