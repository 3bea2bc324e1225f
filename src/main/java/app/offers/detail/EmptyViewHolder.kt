/*
 * A row holder whose bind does nothing, leaving the inflated layout as it is.
 */
package app.offers.detail

import android.view.View
import o2.offer.O2OfferDetailAdapter

class EmptyViewHolder(
    o2OfferDetailRecyclerAdapter: O2OfferDetailAdapter?,
    v: View?
) : OfferDetailViewHolder(o2OfferDetailRecyclerAdapter!!, v) {

    override fun bind(position: Int) {}
}
