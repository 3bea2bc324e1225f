/*
 * Bill list row that fills two text views with fixed string resources, so it shows the same two
 * messages at every position.
 */
package app.bill.viewholder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter

class DoubleTextHolder(private val customerId: String,
                       billListRecyclerAdapter: BillListRecyclerAdapter, v : View,
                       activity: FragmentActivity): BillViewHolder(billListRecyclerAdapter,v){

    /**
     * Looked up once at construction; if the layout lacks the id this is null, and the safe calls
     * in bind then skip that text.
     */
    private val firstTextView = v.findViewById<TextView>(ViewIds.firstText)
    private val secondTextView = v.findViewById<TextView>(ViewIds.secondText)
    private val activity = activity
    private val customerIdBackup = customerId
    override fun bind(position: Int) {
        firstTextView?.text = context.getString(StringIds.firstTextMessage)
        secondTextView?.text = context.getString(StringIds.secondTextMessage)
    }
}
