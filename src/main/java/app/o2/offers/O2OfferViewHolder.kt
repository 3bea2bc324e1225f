/*
 * Base holder for the offer list, whose subclasses implement bind(position). Context, items,
 * contract id, offer and RecyclerView are read from the adapter on every access, so they always
 * reflect its current state. refresh rebinds the whole list.
 */
package app.o2.offers

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.o2.model.o2.O2Offer
import bratavex.BrataVexRecyclerAdapter

abstract class O2OfferViewHolder(private val adapter: BrataVexRecyclerAdapter,
                                 v: View?): RecyclerView.ViewHolder(v!!) {
    abstract fun bind(position: Int)

    val context: Context
        get() = adapter.context
    val items: List<Any>
        get() = adapter.items
    val contractId: String
        get() = adapter.contractId
    val displayedOffer: O2Offer?
        get() = adapter.offer
    val recyclerView: RecyclerView
        get() = adapter.recyclerView

    fun refresh() {
        adapter.notifyDataSetChanged()
    }
}
