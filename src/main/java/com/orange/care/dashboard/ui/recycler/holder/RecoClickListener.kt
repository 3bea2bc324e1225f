/*
 * Click handler for a recommendation. It first posts a click capping event with the
 * recommendation's code, image and tracker, then launches its link with analytics.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.reco.model.RecoStructure
import notification.NotifCenterModule

internal class RecoClickListener(private val zid: String?, private val holder: ViewHolderItemContract, private val reco: RecoStructure) : (View) -> Unit {
    override fun invoke(view: View) {
        // The capping event is posted before the link is checked, so it is sent even if the
        // assertion below then throws.
        NotifCenterModule.getManager().postCappingWithImage("click", zid, holder.getRecoCodeOf(reco), reco.getImgResParsed(holder.context), reco.advTracker, reco.cid)
        val link = reco.link!!
        with(holder) {
            // The item id is the recommendation's content. The item name is the holder's label for
            // its contract, which must be non-null here.
            LinkProvider(link).launchWithAnalyticsDefaults(context, contentType = holder.getSectionCodeOf(), itemId = reco.content, itemCategory = "dashboard_accueil", itemName = getItemLabelOf(getContractOf()!!), cid = getContractOf()?.cid)
        }
    }
}
