/*
 * Bill list row that sets one text view to a fixed string resource, giving the same message at
 * every position.
 */
package app.bill.viewholder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter

class SingleTextHolder(private val customerId: String,
                       billListRecyclerAdapter: BillListRecyclerAdapter, v : View,
                       activity: FragmentActivity): BillViewHolder(billListRecyclerAdapter,v){
    /**
     * Found once at construction; a null result from a layout without this id makes bind skip it.
     */
    private val textView = v.findViewById<TextView>(ViewIds.singleText)
    private val activity = activity
    private val customerIdBackup = customerId
    override fun bind(position: Int) {
        textView?.text = context.getString(StringIds.singleTextMessage)
    }
}
