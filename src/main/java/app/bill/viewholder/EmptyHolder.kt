/*
 * Bill list row with an empty bind, so the row shows only what its inflated layout already
 * contains.
 */
package app.bill.viewholder

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter

class EmptyHolder(private val customerId: String,
                  billListRecyclerAdapter: BillListRecyclerAdapter, v : View,
                  activity: FragmentActivity): BillViewHolder(billListRecyclerAdapter,v){
    private val activity = activity
    override fun bind(position: Int) {}
}
