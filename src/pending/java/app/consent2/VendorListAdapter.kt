/*
 * Feeds a RecyclerView the vendor consent screen as a flat list: spacers, a title, an optional
 * description, section headers, one bulk select-all row and one row per vendor. rebuildItems fills
 * the list from the model. onCreateViewHolder and onBindViewHolder then turn each item into the
 * holder chosen by getItemViewType. Focus clicks from vendor and bulk rows go back to the model
 * through focusListener. The notify methods refresh single rows or the whole vendor block after
 * state changes.
 */
package app.consent2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Vendor
import io.didomi.sdk.w8_2
import io.didomi.sdk.z8_2

class VendorListAdapter(private val model: w8_2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var recyclerView: RecyclerView? = null

    // All items contained in the list
    private val items = mutableListOf<ListItem>()

    // Whether the item at the model's selected position requests focus when bound
    private var shouldFocus = false

    // Listener passed to the vendor and bulk item view holders
    private var selectionListener: PurposeListener<Vendor>? = null

    /**
     * The scroll is posted with a 100 ms delay on the main looper, while model.g1 runs right away,
     * so the scroll happens after that call.
     */
    private val focusListener = object : FocusChangeListener {
        override fun onClick(view: View, position: Int) {
            Handler(Looper.getMainLooper()).postDelayed({ recyclerView?.smoothScrollToPosition(position) }, 100)
            model.g1(position)
        }
    }

    init {
        rebuildItems(model.E())
        // Item ids come from key.hashCode(), so two items with equal keys share an id.
        setHasStableIds(true)
    }

    /**
     * Assumes vendor rows are contiguous; with no vendors, first() throws NoSuchElementException.
     * Example: with a description, vendors start at position 6, so three vendors refresh positions
     * 6 to 8.
     */
    fun notifyVendorItemsChanged() {
        val itemCount = items.filterIsInstance<ListItem.VendorItem>().size
        val firstItem = items.filterIsInstance<ListItem.VendorItem>().first()
        val firstPosition = items.indexOf(firstItem)
        notifyItemRangeChanged(firstPosition, itemCount)
    }

    fun notifyVendorChanged(vendor: Vendor?) {
        val vendorItem = items.filterIsInstance<ListItem.VendorItem>()
            .firstOrNull { item -> item.key == vendor?.id }
        // A vendor with no matching row gives -1 and no notification; a matching row is refreshed
        // with the vendor as payload.
        val position = vendorItem?.let { items.indexOf(it) } ?: -1
        if (position >= 0) {
            notifyItemChanged(position, vendor)
        }
    }

    fun rebuildItems(vendors: List<Vendor>) {
        items.clear()
        // Positions are derived from this order; for example, the bulk row sits at 4 with a
        // description and at 3 without one.
        items.add(ListItem.TopSpaceFillerItem())
        items.add(ListItem.TitleItem(model.b1()))
        val description = TextHelper.stripAnchorTags(model.l0().t()?.toString() ?: "")
        if (description.isNotBlank()) {
            items.add(ListItem.TextItem(description))
        }
        items.add(ListItem.SectionItem(model.H0()))

        // Add the bulk selection item
        val selectAllItem = ListItem.BulkItem(
            BulkItem(
                title = model.b(),
                checked = model.G0(),
                enabled = model.R0()
            )
        )
        items.add(selectAllItem)
        items.add(ListItem.SectionItem(model.W0()))
        val vendorItems = vendors.map { ListItem.VendorItem(it) }
        items.addAll(vendorItems)
        items.add(ListItem.BottomSpaceFillerItem())
        // When model.A0() is 0, the bulk row's index goes to model.g1 at build time.
        if (model.A0() == 0) {
            val index = items.indexOf(selectAllItem)
            if (index >= 0) {
                // Select the bulk item initially
                model.g1(index)
            }
        }
    }

    fun reload() {
        rebuildItems(model.E())
        // A full rebuild shifts positions, so every row is invalidated rather than notified by
        // range.
        notifyDataSetChanged()
    }

    fun setCheckboxChecked(checked: Boolean) {
        // rebuildItems always adds one bulk item, so first() finds it after construction. Only a
        // real change in the checked state triggers a redraw.
        val item = items.filterIsInstance<ListItem.BulkItem>().first()
        if (item.bulkItem.isChecked != checked) {
            item.bulkItem.isChecked = checked
            val itemIndex = items.indexOf(item)
            if (itemIndex >= 0) {
                notifyItemChanged(itemIndex)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].key.hashCode().toLong()

    /**
     * These codes must match onCreateViewHolder; an unknown item gives 0, which it rejects with a
     * ClassCastException.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ListItem.VendorItem -> -6
        is ListItem.BulkItem -> -2
        is ListItem.TextItem -> -5
        is ListItem.TitleItem -> -3
        is ListItem.SectionItem -> -4
        is ListItem.BottomSpaceFillerItem -> -12
        is ListItem.TopSpaceFillerItem -> -13
        else -> 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Spacer holders match no branch and get no binding.
        when (holder) {
            is VendorViewHolder -> {
                val vendor = (items[position] as ListItem.VendorItem).vendor
                holder.bind(
                    vendor,
                    model.j1(vendor),
                    selectionListener,
                    model
                )
                // Focus goes only to the row at model.A0(), and only while setShouldFocus(true) is
                // in effect.
                if (position == model.A0() && shouldFocus)
                    holder.rootView.requestFocus()
            }
            is BulkItemViewHolder -> {
                val item = items[position] as ListItem.BulkItem
                holder.bind(item.bulkItem, model, selectionListener)
                if (position == model.A0() && shouldFocus)
                    holder.rootView.requestFocus()
            }
            is z8_2 -> {
                val item = items[position] as ListItem.TextItem
                holder.h(item.text)
            }
            is TitleViewHolder -> {
                val item = items[position] as ListItem.TitleItem
                holder.setTitle(item.title)
            }
            is PurposeTitleViewHolder -> {
                val item = items[position] as ListItem.SectionItem
                holder.setTitle(item.sectionTitle)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        -13 -> SpacerViewHolder.create(parent)
        -12 -> ItemViewHolder.create(parent)
        -6 -> VendorViewHolder.create(parent, focusListener)
        -2 -> BulkItemViewHolder.create(parent, focusListener)
        -3 -> TitleViewHolder.create(parent)
        -4 -> PurposeTitleViewHolder.create(parent)
        -5 -> z8_2.a(parent)
        else -> throw ClassCastException("Unknown viewType $viewType")
    }

    fun setSelectionListener(selectionListener: PurposeListener<Vendor>?) {
        this.selectionListener = selectionListener
    }

    fun setShouldFocus(shouldFocus: Boolean) {
        this.shouldFocus = shouldFocus
    }
}
