/*
 * Shows a string list entry as the label of a subtitle bar view.
 */
package viewholders

import android.text.TextUtils
import android.view.View
import app.dashboard.contractoptions.ContractOptionRecyclerAdapter
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import com.orange.orangeetmoi.R

class SubtitleViewHolder(contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter, v: View) : ContractOptionViewHolder(contractOptionRecyclerAdapter, v) {

    val titleView: Ob1SubtitleBarBigTextView = v.findViewById(R.id.card_title)


    override fun bind(listPosition: Int) {
        // The cast fails if the entry is not a string, and a null or empty entry leaves the label
        // as it was.
        val s = items[listPosition] as String?
        if (!TextUtils.isEmpty(s)) {
            titleView.setLabel(s!!)
        }
    }
}
