/*
 * Feeds a RecyclerView with the consent screen's purpose list, built as a flat list of ListItem2
 * rows from the ConsentViewModel. The rows are filler rows, titles, the bulk switch, one switch
 * row per displayed purpose and, when the model has them, arrow rows for additional data
 * processing. getItemViewType maps each row class to a negative view type, onCreateViewHolder
 * turns that code back into a holder, and onBindViewHolder casts the row according to the holder
 * class. The model's selectedCount holds the remembered focus position: focus clicks write it, and
 * binding requests focus on that row while focusRequested is set. Callers rebuild the list through
 * reloadItems and refresh rows through the notify helpers and setBulkChecked.
 */
package app.consent2

import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import io.didomi.sdk.DataProcessing
import io.didomi.sdk.Purpose
import io.didomi.sdk.SmallTextItemViewHolder
import io.didomi.sdk.TextItemViewHolder

class PurposeListAdapter(private val model: ConsentViewModel) : RecyclerView.Adapter<ViewHolder>() {
    // region Properties
    var purposeCallback: PurposeListener<Purpose>? = null
    var vendorCallback: PurposeListener<DataProcessing>? = null
    private var recyclerView: RecyclerView? = null

    private val items: MutableList<ListItem2> = mutableListOf()
    var focusRequested = false

    private val focusListener = object : FocusChangeListener {
        override fun onClick(view: View, position: Int) {
            // The scroll is posted 100 ms later on the main thread, and it is skipped while the
            // adapter is not attached, because recyclerView is still null then.
            Handler(Looper.getMainLooper()).postDelayed({ recyclerView?.smoothScrollToPosition(position) }, 100)
            model.selectedCount = position
        }
    }
    // endregion

    init {
        buildItems(model.getDisplayedPurposes())
        // Each item has a stable id derived from its key
        setHasStableIds(true)
    }

    // region Settings Helpers
    fun notifyPurposeItemsChanged() {
        // Assumes the purpose rows are contiguous, as buildItems adds them with a single addAll;
        // first() throws when the list holds no purpose row at all.
        val purposeItemsCount = items.filterIsInstance<ListItem2.PurposeItem>().size
        val firstPurposeItemPosition =
            items.indexOf(items.filterIsInstance<ListItem2.PurposeItem>().first())

        notifyItemRangeChanged(firstPurposeItemPosition, purposeItemsCount)
    }

    fun notifyPurposeChanged(purpose: Purpose?) {
        val purposeItems = items.filterIsInstance<ListItem2.PurposeItem>()
        // Finds the purpose row whose key equals the purpose id, then that row's position in the
        // full list; -1 means there is no such row and nothing is notified, otherwise the purpose
        // goes along as the change payload.
        val indexOfPurpose =
            purposeItems.firstOrNull { it.key == purpose?.id }?.let {
                items.indexOf(
                    it
                )
            } ?: -1

        if (indexOfPurpose >= 0) {
            notifyItemChanged(indexOfPurpose, purpose)
        }
    }
    // endregion

    // region Dynamic list handling
    private fun buildItems(purposes: List<Purpose>) {
        items.clear()

        items.add(ListItem2.TopSpaceFillerItem())

        items.add(ListItem2.TitleItem(model.getViewAllPurposesLabel()))

        // Mode flag 0 parses the HTML in legacy mode, and toString keeps only the plain text,
        // which then goes through TextHelper.stripAnchorTags; a blank result adds no text row.
        val purposeDescription = Html.fromHtml(model.getPurposesDescription(), 0).toString()
        val strippedDescription = TextHelper.stripAnchorTags(purposeDescription)

        if (strippedDescription.isNotBlank()) {
            items.add(ListItem2.TextItem(strippedDescription))
        }

        items.add(ListItem2.SectionItem(model.getBulkActionSectionTitle()))

        // A null allPurposesEnabled value counts as unchecked.
        val bulkItem =
            ListItem2.BulkItem(BulkItem(model.allPurposesEnabled.value == true, model.getBulkActionLabel(), model.getPurposesOffLabel()))
        items.add(bulkItem)
        items.add(ListItem2.SectionItem(model.getSectionTitleOnPurposes()))
        items.addAll(purposes.map { ListItem2.PurposeItem(it) })

        if (model.hasAdditionalDataProcessing()) {
            items.add(ListItem2.DividerItemMedium())
            items.add(ListItem2.TextItemSmall(model.getAdditionalDataProcessingListLabel()))
            items.add(ListItem2.SectionItem(model.getAdditionalDataProcessingLabel()))
            val vendorNameLookupTable = model.getPurposeNames()
            // One arrow item per data processing; one without a name is left out
            items.addAll(model.getPurposeItems().mapNotNull { item ->
                vendorNameLookupTable[item]?.let { vendorName ->
                    ListItem2.AdditionalArrowItem(
                        vendorName, item
                    )
                }
            })
        }

        // Reached even when a data processing has no name, since such rows are only left out
        // above. The bulk pre-selection below then runs too.
        items.add(ListItem2.BottomSpaceFillerItem())

        // Pre-select the bulk item when nothing is selected yet
        if (model.selectedCount == 0) {
            // Example: with no description row the order is top filler 0, title 1, section 2, so
            // the bulk row lands at 3; a description row moves it to 4.
            val index = items.indexOf(bulkItem)

            if (index >= 0) {
                model.selectedCount = index
            }
        }
    }

    /**
     * Rebuilds from scratch and refreshes every row, since adding or removing a row shifts the
     * positions of all later rows.
     */
    fun reloadItems() {
        buildItems(model.getDisplayedPurposes())
        notifyDataSetChanged()
    }

    fun setBulkChecked(checked: Boolean) {
        val bulkItems = items.filterIsInstance<ListItem2.BulkItem>()
        // buildItems always adds exactly one bulk row, so first() finds it once the adapter is
        // constructed.
        val bulkItem = bulkItems.first()

        // Only a real change mutates the BulkItem, which the bound holder's switch listener also
        // writes, and redraws that single row.
        if (bulkItem.bulkItem.isChecked != checked) {
            bulkItem.bulkItem.isChecked = checked

            val indexOfBulk = items.indexOf(bulkItem)

            if (indexOfBulk >= 0) {
                notifyItemChanged(indexOfBulk)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // These negative codes must match the cases in onCreateViewHolder; a row of any other
        // class gets 0, which onCreateViewHolder rejects.
        return when (items[position]) {
            is ListItem2.PurposeItem -> -1
            is ListItem2.BulkItem -> -2
            is ListItem2.TextItem -> -5
            is ListItem2.TextItemSmall -> -15
            is ListItem2.TitleItem -> -3
            is ListItem2.SectionItem -> -4
            is ListItem2.DividerItemMedium -> -14
            is ListItem2.AdditionalArrowItem -> -16
            is ListItem2.BottomSpaceFillerItem -> -12
            is ListItem2.TopSpaceFillerItem -> -13

            else -> 0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that the focus listener's delayed scroll has a list to scroll.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each branch casts the row to the class that getItemViewType paired with that holder's
        // view type; spacer, filler and divider holders have no branch, so nothing is bound to
        // them.
        val item = items[position]

        if (holder is PurposeSwitchHolder) {
            val purpose = (item as ListItem2.PurposeItem).purpose
            val isPurposeEnabled = model.isPurposeEnabled(purpose)
            holder.bind(purpose, isPurposeEnabled, purposeCallback, model)

            // Only switch, bulk and arrow rows restore focus, and only when focus is requested and
            // this is the remembered position.
            if (position == model.selectedCount && focusRequested) {
                holder.rootView.requestFocus()
            }
        } else if (holder is BulkPurposeViewHolder) {
            item as ListItem2.BulkItem
            holder.bind(item.bulkItem, model, purposeCallback)

            if (position == model.selectedCount && focusRequested) {
                holder.rootView.requestFocus()
            }
        } else if (holder is TextItemViewHolder) {
            item as ListItem2.TextItem
            holder.bind(item.text)
        } else if (holder is SmallTextItemViewHolder) {
            item as ListItem2.TextItemSmall
            holder.bind(item.text)
        } else if (holder is PurposeDataProcessingViewHolder) {
            item as ListItem2.AdditionalArrowItem
            holder.bind(item.title, model, item.dataProcessing, vendorCallback)

            if (position == model.selectedCount && focusRequested) {
                holder.rootView.requestFocus()
            }
        } else if (holder is TitleViewHolder) {
            item as ListItem2.TitleItem
            holder.setTitle(item.title)
        } else if (holder is PurposeTitleViewHolder) {
            item as ListItem2.SectionItem
            holder.setTitle(item.sectionTitle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            -1 -> PurposeSwitchHolder.Companion.create(parent, focusListener)
            -2 -> BulkPurposeViewHolder.Companion.create(parent, focusListener)
            -3 -> TitleViewHolder.factory.create(parent)
            -4 -> PurposeTitleViewHolder.Companion.create(parent)
            -5 -> TextItemViewHolder.create(parent)
            -12 -> ItemViewHolder.create(parent)
            -13 -> SpacerViewHolder.Companion.create(parent)
            -14 -> HeaderViewHolder.factory.create(parent)
            -15 -> SmallTextItemViewHolder.create(parent)
            -16 -> PurposeDataProcessingViewHolder.create(parent, focusListener)
            else -> {
                // Reached for view type 0 or any other code without a case above.
                throw ClassCastException("Unknown viewType $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the key's hashCode, so two rows with equal keys share an id.
        return items[position].key.hashCode().toLong()
    }
    // endregion
}
