/*
 * Base row holder for the bill list: each subclass fills its row in bind(position), reading
 * context and items from the shared adapter.
 */
package app.bill.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter

abstract class BillViewHolder(
    val adapter: BillListRecyclerAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position : Int)

    /**
     * The getter runs on every access, so it returns whatever context the adapter holds at that
     * moment.
     */
    val context : Context
        get() = adapter.context

    val items : MutableList<Any>
        get() = adapter.items

}
