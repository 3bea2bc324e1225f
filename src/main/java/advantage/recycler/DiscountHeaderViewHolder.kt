/*
 * Shows a header row: bind casts the adapter item at the given position to HeaderDiscountProducts
 * and writes its hookDescription into the row's text view.
 */
package advantage.recycler

import android.view.View
import android.widget.TextView
import advantage.adapter.O2AdvantageAdapter
import app.managers.ViewIds
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.HeaderDiscountProducts

class DiscountHeaderViewHolder(
        o2AdvantageRecyclerAdapter: O2AdvantageAdapter?,
        v: View) : AdvantageViewHolder(o2AdvantageRecyclerAdapter!!, v) {

    override fun bind(position: Int) {
        // The cast throws ClassCastException if the adapter puts a different item type at this
        // position.
        val headerProducts = items[position] as HeaderDiscountProducts
        val title = container.findViewById<TextView>(ViewIds.hookDescription)
        // A null hookDescription clears the text so a recycled row's value is not shown.
        title.text = headerProducts.hookDescription ?: ""

    }

    val container: View = v

}
