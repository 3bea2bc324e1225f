/*
 * Holds the rows of an option's detail screen in one flat list and maps each row's class to a view
 * type and view holder. setOption stores an InstalledOption and calls rebuildItems, which refills
 * the list in a fixed order: the option itself, an optional "more info" block, an optional
 * "useful" block, then actions of active partner products. getItemViewType picks a type from each
 * item's class, and onCreateViewHolder inflates a layout for that type. Every holder is built with
 * this adapter and binds from a position alone.
 */
package app.option.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common3.AppLogger
import app.managers.LayoutRes
import app.managers.StringIds
import app.option.model.ArticleSection
import app.option.model.ArticleTitle
import app.option.model.KeyWords
import app.options.holder.ActionLinkViewHolder
import app.options.holder.ActionViewHolder
import app.options.holder.BigTableBarViewHolder
import app.options.holder.ExpandableViewHolder
import app.options.holder.KeywordsViewHolder
import app.options.holder.OptionViewHolder
import app.options.holder.SeparatorViewHolder
import com.orange.care.o2.model.o2.AdditionalLink
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.model.o2.O2ProductAction
import com.orange.care.o2.model.o2.O2ProductStatus
import com.orange.care.o2.model.o2.OptionTerm
import com.orange.care.o2.ui.o2.option.recycler.holder.ViewHolderDetailOption
import com.orange.care.o2.ui.o2.option.recycler.holder.ViewHolderProductAction
import model.NoPushPlaceholder

/**
 * cid and codeOpt are only handed on to the detail and product-action holders; they are read when
 * a holder is created, so changing them later affects only holders created afterwards.
 */
class OptionRecyclerAdapter(
        context: FragmentActivity,
        option: InstalledOption?,
        val recyclerView: RecyclerView?,
        var cid: String?,
        var codeOpt: String?
) : RecyclerView.Adapter<OptionViewHolder>() {

    /**
     * Rows are built with context.getString, so this must be set before the first setOption call.
     */
    private val context: Context
    /**
     * Mixed row models. Each element's class alone decides its view type.
     */
    private var items: MutableList<Any> = ArrayList()
    /**
     * Last option given to setOption. The hasX checks dereference it with !!.
     */
    var installedOption: InstalledOption? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so items already
     * exists and installedOption is still null here. That makes the first setOption call always
     * rebuild.
     */
    init {
        this.context = context
        setOption(option)
    }


    /**
     * Only the position is passed. The holder was given this adapter at creation.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Types without a branch, TYPE_OTHER included, fall to null, and the trailing !! turns that
     * into a NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
            when (viewType) {
                TYPE_DETAILS -> {
                    val view = LayoutInflater.from(parent.context).inflate(
                            LayoutRes.item_option,
                            parent,
                            false)
                    ViewHolderDetailOption(this, view, cid, codeOpt)
                }

                TYPE_EXPANDABLE -> {
                    val view = LayoutInflater.from(parent.context).inflate(
                            LayoutRes.expandable,
                            parent,
                            false)
                    ExpandableViewHolder(this, view)
                }

                TYPE_KEYWORDS -> {
                    val view = LayoutInflater.from(parent.context).inflate(
                            LayoutRes.keywords,
                            parent,
                            false)
                    // The row then keeps its own pressed and focused state instead of copying the
                    // RecyclerView's.
                    view.isDuplicateParentStateEnabled = false
                    KeywordsViewHolder(this, view)
                }

                TYPE_ACTION -> {
                    val view = LayoutInflater.from(parent.context).inflate(
                            LayoutRes.item_action,
                            parent,
                            false)
                    view.isDuplicateParentStateEnabled = false
                    ActionViewHolder(this, view)
                }
                // Reuses the item_action layout with a different holder, so links and terms look
                // alike but bind differently.
                TYPE_ACTION_LINK -> {
                    val view = LayoutInflater.from(parent.context).inflate(
                            LayoutRes.item_action,
                            parent,
                            false)
                    view.isDuplicateParentStateEnabled = false
                    ActionLinkViewHolder(this, view)
                }

                TYPE_SEPARATOR -> {
                    val view = LayoutInflater.from(parent.context).inflate(
                            LayoutRes.separator,
                            parent,
                            false)
                    SeparatorViewHolder(this, view)
                }

                TYPE_BIG_SEPARATOR -> {
                    val theView = LayoutInflater.from(parent.context).inflate(
                            LayoutRes.tablebar_big,
                            parent,
                            false)
                    theView.isDuplicateParentStateEnabled = false
                    BigTableBarViewHolder(this, theView)
                }

                TYPE_CHIP_SEPARATOR -> {
                    val view = LayoutInflater.from(parent.context).inflate(
                            LayoutRes.separator_big,
                            parent,
                            false)
                    SeparatorViewHolder(this, view)
                }

                TYPE_PRODUCT_ACTION -> {
                    val view = LayoutInflater.from(parent.context).inflate(LayoutRes.product_login, parent, false)
                    view.isDuplicateParentStateEnabled = false
                    ViewHolderProductAction(this, view, cid, codeOpt)
                }

                else -> null
            }!!

    /**
     * Example: an option with keywords, two option details, no legal text, one link, no terms and
     * no active products gives 9 rows: option, placeholder, title, keywords, section, section,
     * placeholder, title, link. If installedOption is null the list is left untouched. No change
     * notification is sent from here.
     */
    fun rebuildItems() {
        installedOption?.let { option ->
            items.clear()
            // Called on each rebuild, before any row is added.
            ExpandableViewHolder.reset()
            items.add(option)

            option.editorialContent?.let { editorialContent ->

                // Add section for details
                // If all 3 sections are empty, do not add anything
                if (hasKeyWords() || hasOptionDetails() || hasLegalReferences()) {
                    // The placeholder maps to TYPE_CHIP_SEPARATOR and the title to
                    // TYPE_BIG_SEPARATOR, so each block opens with a wide separator followed by a
                    // header bar.
                    items.add(NoPushPlaceholder())
                    items.add(ArticleTitle(context.getString(StringIds.o2_option_more_info)))
                }
                if (hasKeyWords()) {
                    // hasKeyWords has just shown keyWords is non-null and non-empty.
                    items.add(KeyWords(editorialContent.keyWords!!))
                }

                if (hasOptionDetails()) {
                    // Each detail is destructured into title and description, and a null in either
                    // throws at the !!.
                    editorialContent.optionDetails!!.forEach { (title, description) ->
                        items.add(ArticleSection(title!!, description!!))
                    }
                }

                if (hasLegalReferences()) {
                    items.add(ArticleSection(context.getString(StringIds.option_legal_references), editorialContent.legalReferences!!))
                }

                // && binds tighter than ||, so the block is added when either list is non-null and
                // non-empty.
                if (editorialContent.additionalLinks != null && !editorialContent.additionalLinks!!.isEmpty() ||
                        editorialContent.terms != null && !editorialContent.terms!!.isEmpty()) {
                    items.add(NoPushPlaceholder())
                    items.add(ArticleTitle(context.getString(StringIds.o2_option_usefull)))
                    if (editorialContent.additionalLinks != null) {
                        if (!editorialContent.additionalLinks!!.isEmpty()) {
                            editorialContent.additionalLinks!!.forEach { additionalLink ->
                                items.add(additionalLink)
                            }
                        }
                    }
                    if (editorialContent.terms != null) {
                        if (!editorialContent.terms!!.isEmpty()) {
                            editorialContent.terms!!.forEach { term ->
                                items.add(term)
                            }
                        }
                    }

                }
            }

            // Products are skipped unless they have a partnerName and status active.
            option.products?.forEach { product ->
                if (product.partnerName != null &&
                        product.status == O2ProductStatus.active) {

                    // Add section for actions
                    product.actions?.forEach {
                        // Writes the product's partnerName onto the action object itself, altering
                        // the shared model before it becomes a row.
                        it.partnerName = product.partnerName
                        items.add(it)
                    }

                }
            }
        }

        // Logs the row count after every call, including when nothing was rebuilt.
        AppLogger.warning(TAG, "data.size() " + items.size)
    }


    /**
     * Uses equals, so passing an equal option skips the rebuild. Passing null while already null
     * still calls rebuildItems, which then changes nothing.
     */
    fun setOption(option: InstalledOption?) {
        if (installedOption == null || installedOption != option) {
            this.installedOption = option
            rebuildItems()
        }
    }

    /**
     * Classes are tested in this order. Any other class gives TYPE_OTHER.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is InstalledOption ->
                TYPE_DETAILS
            is ArticleSection ->
                TYPE_EXPANDABLE
            is KeyWords ->
                TYPE_KEYWORDS
            is ArticleTitle ->
                TYPE_BIG_SEPARATOR
            is AdditionalLink ->
                TYPE_ACTION
            is OptionTerm ->
                TYPE_ACTION_LINK
            is NoPushPlaceholder ->
                TYPE_CHIP_SEPARATOR
            is O2ProductAction ->
                TYPE_PRODUCT_ACTION
            else -> {
                TYPE_OTHER
            }
        }
    }

    fun getContext(): Context {
        return context
    }

    fun getItems(): List<Any> {
        return items
    }

    /**
     * Like the other two checks, requires installedOption and its editorialContent to be non-null.
     * rebuildItems calls them only inside the editorialContent let.
     */
    fun hasKeyWords(): Boolean {
        return installedOption!!.editorialContent!!.keyWords != null && !installedOption!!.editorialContent!!.keyWords!!.isEmpty()
    }

    fun hasLegalReferences(): Boolean {
        return installedOption!!.editorialContent!!.legalReferences != null && !installedOption!!.editorialContent!!.legalReferences!!.isEmpty()
    }

    /**
     * Only null is tested here, so an empty list still opens the "more info" header with no
     * sections under it.
     */
    fun hasOptionDetails(): Boolean {
        return installedOption!!.editorialContent!!.optionDetails != null
    }

    companion object {
        private const val TAG = "O2OptionRecyclerAdapter"

        /**
         * RecyclerView pools holders by these values, so each must stay distinct.
         */
        private const val TYPE_DETAILS = 1
        private const val TYPE_EXPANDABLE = 2
        private const val TYPE_KEYWORDS = 3
        private const val TYPE_ACTION = 4
        private const val TYPE_ACTION_LINK = 5
        private const val TYPE_BIG_SEPARATOR = 8
        private const val TYPE_SEPARATOR = 9
        private const val TYPE_CHIP_SEPARATOR = 10
        // Items of any other class; no view holder is created for this type
        private const val TYPE_OTHER = 11
        private const val TYPE_PRODUCT_ACTION = 12
    }
    /**
     * Reflects the list as last rebuilt.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
