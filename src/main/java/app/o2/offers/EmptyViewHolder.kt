/*
 * A placeholder row whose bind does nothing, leaving the view as inflated.
 */
package app.o2.offers

import android.view.View
import bratavex.BrataVexRecyclerAdapter

class EmptyViewHolder(adapter: BrataVexRecyclerAdapter?, v: View?) : O2OfferViewHolder(adapter!!, v) {
    override fun bind(position: Int) {
        // Empty
    }
}
