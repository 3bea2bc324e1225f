/*
 * Turns a subscribe link into a plain function value, so it can be set wherever a (View) -> Unit
 * click handler is expected.
 */
package com.orange.care.o2.ui.o2.synthesis.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.o2.model.o2.SubscribeOfferLink

/**
 * Click listener for subscribe option
 * Used in ViewHolderOffer to handle subscribe action
 */
class ViewHolderOfferSubscribeClick(private val subscribeOfferLink: SubscribeOfferLink,
                                    private val offer: ViewHolderOffer) : (View) -> Unit {

    /**
     * The clicked view is ignored; context and contract id come from the owning ViewHolderOffer,
     * and the link label is passed twice next to two fixed analytics strings.
     */
    override fun invoke(view: View) {
        val context = offer.context

        LinkProvider(subscribeOfferLink.link).launchWithAnalyticsDefaults(
                context,
                "votre_offre",
                subscribeOfferLink.label,
                subscribeOfferLink.label,
                "offreoptions_accueil",
                cid = offer.contractId)
    }
}
