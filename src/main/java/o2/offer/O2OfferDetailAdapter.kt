/*
 * Flattens the installed services of an O2 offer into one mixed list and shows it in a
 * RecyclerView, with one row type per model class. setOffer rebuilds the list when the offer
 * changes. getItemViewType maps each element's class to a type code, and onCreateViewHolder
 * inflates the matching layout and holder. Each holder receives this adapter and binds itself by
 * position. Only service groups whose universe matches the constructor's universe are included.
 */
package o2.offer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.offers.model.ServiceItem
import app.common3.AppLogger
import app.managers.LayoutRes
import app.offers.detail.ActionViewHolder
import app.offers.detail.CategoryViewHolder
import app.offers.detail.EmptyViewHolder
import app.offers.detail.InstalledServiceViewHolder
import app.offers.detail.OfferDetailViewHolder
import app.offers.detail.PushServiceViewHolder
import app.offers.detail.RecommendationViewHolder
import app.offers.detail.SubCategoryViewHolder
import com.orange.care.o2.model.o2.Action
import com.orange.care.o2.model.o2.InstalledService
import com.orange.care.o2.model.o2.InstalledServiceCategory
import com.orange.care.o2.model.o2.InstalledServiceItem
import com.orange.care.o2.model.o2.InstalledServiceSubCategory
import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.model.o2.ServiceRecommendation
import model.NoPushPlaceholder

class O2OfferDetailAdapter(internal val context: Context, offerDetail: O2Offer,
                           internal val contractId: String,
                           private val recyclerView: RecyclerView,
                           private val universe : String)
        : RecyclerView.Adapter<OfferDetailViewHolder>() {

    /**
     * Last offer passed to setOffer; rebuildItems reads it and leaves the list unchanged while it
     * or its installedServices is null.
     */
    private var offer: O2Offer? = null

    /**
     * Flattened rows in display order; indexes here are the adapter positions used for view types,
     * ids and binding.
     */
    internal val items: MutableList<Any> = arrayListOf()

    /**
     * Replaced by an empty map on every rebuild, so entries stored here do not outlast a list
     * rebuild.
     */
    var collapsedStates: HashMap<Int, Boolean> = hashMapOf()

    /**
     * Builds items during construction, so the adapter already reports rows before any later
     * setOffer call.
     */
    init {
        this.setOffer(offerDetail)
    }

    override fun onBindViewHolder(holder: OfferDetailViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Each branch inflates without attaching to parent; the RecyclerView attaches the returned
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup,
                                 viewType: Int): OfferDetailViewHolder {
        return when (viewType) {
            CATEGORY -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes.item_category, parent, false)
                CategoryViewHolder(this, view)
            }
            SUB_CATEGORY -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes.item_subcategory, parent,
                                false)
                SubCategoryViewHolder(this, view)
            }
            ITEM -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes.item_service, parent, false)
                InstalledServiceViewHolder(this, view)
            }

            RECOMMENDATION -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes.item_recommendation, parent, false)
                RecommendationViewHolder(this, view)
            }
            ACTION -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes.item_action, parent, false)
                ActionViewHolder(this, view)
            }

            CATEGORY_PUSH -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes.item_pushservice, parent, false)
                PushServiceViewHolder(this, view)
            }

            EMPTY_PUSH -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes.item_separator, parent, false)
                EmptyViewHolder(this, view)
            }

            EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes.item_separator_spaces, parent, false)
                EmptyViewHolder(this, view)
            }
            else -> {
                // Should never be raised
                throw NullPointerException()
            }
        }
    }

    /**
     * Clears and refills items only when an offer with installed services is present; otherwise
     * items keep their previous contents. This method calls no notify method on the adapter.
     */
    fun rebuildItems() {
        if (offer != null && offer!!.installedServices != null) {
            items.clear()
            collapsedStates = hashMapOf()
            // Entries are destructured by position into universe, categories and fallback; every
            // matching entry is appended in turn.
            for ((universe1, categories, fallback) in offer!!.installedServices!!) {
                if (universe == universe1) {
                    if (categories != null) {
                        val maxIndex = categories.size - 1
                        // maxIndex marks the last category, after which no spacer placeholder is
                        // added.
                        categories.forEachIndexed { index, category ->
                            if (category.pushService != null) {
                                // A push category takes the place of the spacer left by the
                                // preceding non-push category. Example: categories A (plain) then
                                // B (push) give A's rows followed directly by ServiceItem(B), with
                                // no placeholder between them.
                                if (items.size > 0 && items[items.size - 1] is NoPushPlaceholder){
                                    items.removeAt(items.size - 1)
                                }
                                items.add(ServiceItem(category))

                                // PUSH WORKFLOW
                            } else {
                                items.add(category)
                                if (category.subCategories != null && category.subCategories!!.size > 0) {
                                    category.subCategories?.forEach { subCategory ->
                                        items.add(subCategory)
                                        // Subcategory items always get a separator, unlike the
                                        // category items below.
                                        if (subCategory.items != null && subCategory.items!!.size > 0) {
                                            subCategory.items?.forEach { item ->
                                                item.needSeparator = true
                                                item.category = subCategory.label
                                                items.add(item)
                                            }
                                        }
                                        if (subCategory.action != null) {
                                            items.add(subCategory.action!!)
                                        }
                                    }
                                }
                                if (category.items != null && category.items!!.size > 0) {
                                    val maxItemsIndex = category.items!!.size - 1
                                    category.items!!.forEachIndexed { indexItem, item ->
                                        item.needSeparator = indexItem != maxItemsIndex || category.action != null
                                        item.category = category.label
                                        items.add(item)
                                    }
                                }
                                if (category.action != null) {
                                    items.add(category.action!!)
                                }
                                // A spacer goes between categories but not after the last one; a
                                // following push category removes it again.
                                if (index != maxIndex) {
                                    items.add(NoPushPlaceholder())
                                }
                            }
                        }
                        // Fallback is appended after the categories only when the categories list
                        // is non-null.
                        if (fallback != null) {
                            items.add(fallback)
                        }
                    }
                }
            }
        }
        AppLogger.warning("O2OfferDetailRecyclerAdapter", "data.size() " + items.size)
    }

    /**
     * Rebuilds only when the new offer differs from the current one by equals, so passing an equal
     * offer keeps the current rows.
     */
    fun setOffer(offerDetail: O2Offer) {
        if (offer == null || offer != offerDetail) {
            offer = offerDetail
            rebuildItems()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // NoPushPlaceholder maps to EMPTY, whose layout is the spaced separator.
        return when(items[position]) {
            is InstalledServiceCategory -> { CATEGORY }
            is InstalledServiceSubCategory -> { SUB_CATEGORY }
            is InstalledServiceItem -> { ITEM }
            is ServiceRecommendation -> { RECOMMENDATION }
            is Action -> { ACTION }
            is ServiceItem -> {CATEGORY_PUSH}
            is NoPushPlaceholder -> {EMPTY}
            else -> {
                // Not handled by onCreateViewHolder
                11
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id comes from the element's hashCode widened to Long, so rows whose hashCodes match get
     * the same id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder; their values only
     * need to be distinct.
     */
    companion object {

        private val ITEM = 3
        private val CATEGORY = 1
        private val SUB_CATEGORY = 2
        private val RECOMMENDATION = 4
        private val ACTION = 5
        private val CATEGORY_PUSH = 6
        private val EMPTY = 10
        private val EMPTY_PUSH = 9
    }
}
