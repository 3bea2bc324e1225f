/*
 * Click handler for a mobile renewal recommendation. It posts a click capping event, then launches
 * the recommendation's link with analytics tied to the holder's contract.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.reco.model.RecoStructure
import notification.NotifCenterModule

internal class RecoMobileRenewalClickListener(private val zid: String?, private val holder: ViewHolderItemContract, private val reco: RecoStructure) : (View) -> Unit {
    override fun invoke(view: View) {
        // The capping event goes out before the link is asserted non-null, so it is posted even if
        // that assertion fails.
        NotifCenterModule.getManager().postCappingWithImage("click", zid, holder.getRecoCodeOf(reco), reco.getImgResParsed(holder.context), reco.advTracker, reco.cid)
        val link = reco.link!!
        with(holder) {
            // The item id is the recommendation's label rather than its content. The usage code
            // and cid are read null-safely, so a missing contract does not stop the launch.
            LinkProvider(link).launchWithAnalyticsDefaults(context, contentType = holder.getSectionCodeOf(), itemId = reco.label, itemCategory = "dashboard_accueil", itemName = getContractOf()?.usageCode, cid = getContractOf()?.cid)
        }
    }
}
