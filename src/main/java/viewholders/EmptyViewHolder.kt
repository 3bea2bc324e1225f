/*
 * Row holder that shows nothing: binding leaves the inflated view exactly as it is.
 */
package viewholders

import android.view.View
import app.dashboard.contractoptions.ContractOptionRecyclerAdapter

class EmptyViewHolder(contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter, v: View) : ContractOptionViewHolder(contractOptionRecyclerAdapter, v) {

    override fun bind(listPosition: Int) {
        // rien
    }
}
