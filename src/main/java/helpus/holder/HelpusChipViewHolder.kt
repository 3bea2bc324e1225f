/*
 * Base holder for chips in a HelpmeItemAdapter list. A subclass assigns item to its root message
 * view and then calls bindItem here, which sets the label, the side padding by position and the
 * selected state. Clicks on the message reach onMessageClick.
 */
package helpus.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.DimenRes
import com.orange.ob1.ui.Ob1MessageAbstract
import helpus.adapter.HelpmeItemAdapter

internal abstract class HelpusChipViewHolder(
    view: View,
    val chipAdapter: HelpmeItemAdapter
) :
    RecyclerView.ViewHolder(view), Ob1MessageAbstract.IOnClickListener {

    /**
     * Each subclass's bindItem sets this before calling super; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: Ob1MessageAbstract


    open fun bindItem(position: Int) {
        val helpmeItem = chipAdapter.items[position]

        helpmeItem.label?.let {
            item.setLabel(it)
        }
        // Example with three items: position 0 gets chip_padding_edge start and chip_padding_end
        // end, position 1 gets chip_padding_start and chip_padding_end, and position 2 gets
        // chip_padding_start and chip_padding_edge.
        var marginStart = 0
        var marginEnd = item.context.resources.getDimensionPixelOffset(DimenRes.chip_padding_end)

        // The first and last chips get the edge padding on their outer side
        if (position == 0 && chipAdapter.items.size == 1) {
            item.setFirstLast(true, true)
            marginStart = item.context.resources.getDimensionPixelOffset(DimenRes.chip_padding_edge)
            marginEnd = item.context.resources.getDimensionPixelOffset(DimenRes.chip_padding_edge)
        } else if (position == chipAdapter.items.size - 1) {
            item.setFirstLast(false, true)
            marginStart = item.context.resources.getDimensionPixelOffset(DimenRes.chip_padding_start)
            marginEnd = item.context.resources.getDimensionPixelOffset(DimenRes.chip_padding_edge)
        } else if (position == 0 && chipAdapter.items.size > 1) {
            item.setFirstLast(true, false)
            marginStart = item.context.resources.getDimensionPixelOffset(DimenRes.chip_padding_edge)
        } else if (position > 0 && chipAdapter.items.size > 1) {
            item.setFirstLast(false, false)
            marginStart = item.context.resources.getDimensionPixelOffset(DimenRes.chip_padding_start)
        }
        val topMargin = item.context.resources.getDimensionPixelOffset(DimenRes.chip_padding_top)
        item.setPadding(marginStart, topMargin, marginEnd, 0)

        item.isSelected = chipAdapter.items[position].isClicked
    }

    override fun onMessageClick() {
        // The item is looked up by the holder's current adapter position, so a click reports
        // whatever item now sits in this slot.
        chipAdapter.items[absoluteAdapterPosition].isClicked = true
        chipAdapter.onItemClick?.invoke(chipAdapter.items[absoluteAdapterPosition])
    }

}
