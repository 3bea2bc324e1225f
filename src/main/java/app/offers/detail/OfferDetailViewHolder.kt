/*
 * Base class for every offer detail row holder. It keeps the adapter and reads the context,
 * contract id, items and shared collapse map from it on each access, so subclasses always see the
 * adapter's current state.
 */
package app.offers.detail

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import o2.offer.O2OfferDetailAdapter

abstract class OfferDetailViewHolder(
    o2OfferDetailRecyclerAdapter: O2OfferDetailAdapter,
    itemView: View?
) : RecyclerView.ViewHolder(itemView!!) {

    val adapter: O2OfferDetailAdapter = o2OfferDetailRecyclerAdapter

    val context: Context get() = adapter.context
    val adapterTitle: String get() = adapter.contractId
    val items: List<Any> get() = adapter.items
    val collapsedStates: HashMap<Int, Boolean> get() = adapter.collapsedStates

    abstract fun bind(position: Int)
}
