/*
 * Click handler for a generic recommendation card. It launches the recommendation's link with
 * analytics labels given at construction, plus the holder's contract cid.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.reco.model.RecoStructure

internal class GenericRecoClickListener(private val reco: RecoStructure,
                                       private val holder: ViewHolderItemContract,
                                       private val contentType: String?,
                                       private val itemId: String?,
                                       private val itemCategory: String?,
                                       private val itemName: String?) : (View) -> Unit {
    override fun invoke(view: View): Unit = with(holder) {
        // The qualified this@ reference makes sure the listener's own itemId is passed inside
        // with(holder). The cid is null when the holder has no contract.
        LinkProvider(reco.link).launchWithAnalyticsDefaults(context, contentType, this@GenericRecoClickListener.itemId, itemCategory, itemName, cid = getContractOf()?.cid)
    }
}
