/*
 * Supplies a RecyclerView with three rows built from ConsentViewModel: a header, a
 * title/description row and a legal text row. getItemViewType maps each ListItem subtype to a
 * negative code, onCreateViewHolder turns that code back into a holder, and onBindViewHolder casts
 * the item at the same position to fill it. Stable ids come from each item's id.
 */
package app.consent2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Purpose

class ItemsAdapter(private val model: ConsentViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<ListItem> = mutableListOf()

    init {
        refreshItems()
        setHasStableIds(true)
    }

    /**
     * The order fixes the positions: 0 is the header, 1 the title/description and 2 the legal
     * text. The cast throws if Z1().value is not a non-null Purpose.
     */
    fun refreshItems() {
        items.clear()
        items.add(ListItem.HeaderItem())
        items.add(
            ListItem.TitleDescriptionItem(
                model.S1(model.Z1().value as Purpose),
                model.getPurposeLegalDescription()
            )
        )
        items.add(ListItem.TextItem(model.legalDescriptionText))
    }

    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is ListItem.TitleDescriptionItem -> -1
            is ListItem.TextItem -> -2
            is ListItem.HeaderItem -> -3
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            -1 -> ReadMoreViewHolder.create(parent)
            -2 -> LegalDescriptionHolder.create(parent)
            -3 -> ConsentViewHolder.createViewHolder(parent)
            else -> throw ClassCastException("Unknown viewType ${viewType}")
        }

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Header holders get no data here. The casts hold because each holder was created from the
     * matching item's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LegalDescriptionHolder) {
            (items[position] as ListItem.TextItem).also {
                holder.setDescription(it.text)
            }
        } else if (holder is ReadMoreViewHolder) {
            (items[position] as ListItem.TitleDescriptionItem).also {
                holder.bind(it.title, it.description)
            }
        }
    }

    override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()
}
