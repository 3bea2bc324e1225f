/*
 * Feeds a RecyclerView with three fixed rows, built once at construction from model for the given
 * legalType: a header, a title with description, and a text row. Each row kind maps to a negative
 * view type that picks its view holder, and binding casts the row at that position to the kind its
 * holder expects.
 */
package app.consent2

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.w8_2

internal class VendorDetailsAdapter(
    private val model: w8_2,
    private val legalType: TVVendorLegalType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ListItem>()

    init {
        buildItems()
        setHasStableIds(true)
    }

    private fun buildItems() {
        items.clear()
        items.add(ListItem.HeaderItem())

        // A null value from model.U() gives an empty vendor name, and the row is still added.
        val vendorName = model.U().value?.name ?: ""
        items.add(ListItem.TitleDescriptionItem(vendorName, model.d1(legalType)))

        items.add(ListItem.TextItem(model.Z0(legalType)))
    }

    //<editor-fold desc="RecyclerView.Adapter">

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ListItem.TitleDescriptionItem -> -1
        is ListItem.TextItem -> -2
        is ListItem.HeaderItem -> -3
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header holder has no branch here, so nothing is bound to it.
        when (holder) {
            is FetchResult -> {
                val textItem = items[position] as ListItem.TextItem
                holder.bind(textItem.text)
            }

            is ReadMoreViewHolder -> {
                val titleDescriptionItem = items[position] as ListItem.TitleDescriptionItem
                holder.bind(titleDescriptionItem.description, titleDescriptionItem.title)
            }
        }
    }

    /**
     * Any view type other than -1, -2 or -3 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -1 -> ReadMoreViewHolder.create(parent)
            -2 -> FetchResult.create(parent)
            -3 -> Dialog2.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Ids come from the hash of each item's id, which setHasStableIds(true) in init relies on; two
     * items with equal ids would share one.
     */
    override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()

    //</editor-fold>
}
