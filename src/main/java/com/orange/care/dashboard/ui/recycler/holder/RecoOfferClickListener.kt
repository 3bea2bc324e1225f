/*
 * Click handler for an offer recommendation. It posts a click capping event, then launches the
 * recommendation's link with analytics tied to the holder's contract.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.reco.model.RecoStructure
import notification.NotifCenterModule

internal class RecoOfferClickListener(private val zid: String?, private val holder: ViewHolderItemContract, private val reco: RecoStructure) : (View) -> Unit {
    override fun invoke(view: View) {
        // The capping event is posted before the link is asserted non-null, so it is sent even if
        // that assertion fails.
        NotifCenterModule.getManager().postCappingWithImage("click", zid, holder.getRecoCodeOf(reco), reco.getImgResParsed(holder.context), reco.advTracker, reco.cid)
        val link = reco.link!!
        with(holder) {
            // The item id is the recommendation's label. The usage code and cid are null-safe, so
            // the link still launches without a contract.
            LinkProvider(link).launchWithAnalyticsDefaults(context, contentType = holder.getSectionCodeOf(), itemId = reco.label, itemCategory = "dashboard_accueil", itemName = getContractOf()?.usageCode, cid = getContractOf()?.cid)
        }
    }
}
