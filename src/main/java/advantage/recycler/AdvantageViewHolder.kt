package advantage.recycler

import android.content.Context
import android.view.View
import advantage.adapter.O2AdvantageAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A Base ViewHolder for [O2AdvantageAdapter]
 */
abstract class AdvantageViewHolder(val adapter: O2AdvantageAdapter, itemView: View?)
    : RecyclerView.ViewHolder(itemView!!) {

    /**
     * Read through the adapter on each access, so it reflects the adapter's current context rather
     * than a copy taken at construction.
     */
    val context: Context
        get() = adapter.context

    /**
     * Read through the adapter on each access; positions passed to bind index into this list.
     */
    val items: List<Any>
        get() = adapter.items

    /**
     * Bind data for a particular item
     * @param position the position to fetch the object from [AdvantageViewHolder.items]
     */
    abstract fun bind(position: Int)
}
