/*
 * Base for contract-option list rows: subclasses fill their row in bind from the adapter item at
 * that position. The context and items are read from the adapter on each access.
 */
package viewholders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.contractoptions.ContractOptionRecyclerAdapter

abstract class ContractOptionViewHolder(val contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(listPosition: Int)

    val context: Context
        get() = contractOptionRecyclerAdapter.context

    val items: List<Any>
        get() = contractOptionRecyclerAdapter.data
}
