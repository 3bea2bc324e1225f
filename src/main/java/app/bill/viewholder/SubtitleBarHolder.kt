/*
 * Bill list row whose whole view is a subtitle bar; bind sets its label from a fixed string
 * resource at every position.
 */
package app.bill.viewholder

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.resources.StringIds
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

class SubtitleBarHolder(private val customerId: String,
                        billListRecyclerAdapter: BillListRecyclerAdapter, v : View,
                        activity: FragmentActivity): BillViewHolder(billListRecyclerAdapter,v){
    /**
     * The cast applies to the row view itself, so a row view of any other type throws at
     * construction instead of giving null.
     */
    private val subtitleBar = v as Ob1SubtitleBarBigTextView?
    private val activity = activity
    private val customerIdBackup = customerId
    override fun bind(position: Int) {
        subtitleBar?.setLabel(StringIds.subtitleLabel)
    }
}
