/*
 * Shows a String item in the holder's root view, which has to be a TextView.
 */
package app.o2.offers

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import bratavex.BrataVexRecyclerAdapter

class TextHolder internal constructor(o2BrataVexRecyclerAdapter: BrataVexRecyclerAdapter?, v: View) : O2OfferViewHolder(o2BrataVexRecyclerAdapter!!, v) {

    val label: TextView = v as TextView

    override fun bind(position: Int) {
        val text = items!![position] as String
        // Empty text skips the assignment, so a recycled view keeps its earlier label.
        if (!TextUtils.isEmpty(text)) {
            label.text = text
        }
    }

}
