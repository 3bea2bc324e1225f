/*
 * Builds the list behind the mobile network repair screen from the links in a NetworkQuality: each
 * link that is present adds a section header plus a row, and each row is shown with one of three
 * view holders chosen by the class of its item. rebuildItems fills the shared items list in
 * display order, and the view holders read it back by position when bound. Clicks launch the
 * item's link with analytics values. The network diagnosis row instead asks the fragment to filter
 * the user's contracts and either opens the link for the single matching contract or starts the
 * contract selector.
 */
package com.orange.care.equipment.ui.mobilenetwork

import app.analytics.LinkProvider
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.equipment.model.NetworkQuality
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentTypeItem
import com.orange.care.equipment.ui.detail.data.item.BaseItem
import com.orange.care.summary.model.Section
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.common3.AppLogger
import app.common3.UiUtils
import com.orange.care.equipment.R
import app.core.resources.AbstractCoreSettings

/**
 * The fragment supplies strings, contract filtering and link opening, and is the context for
 * launches; cid is passed with every analytics call.
 */
class MobileNetworkRepairRecyclerAdapter(
    private val fragment: MobileNetworkRepairFragment,
    networkQuality: NetworkQuality,
    val cid: String?
) : RecyclerView.Adapter<MobileNetworkRepairRecyclerAdapter.AdapterViewHolder>() {

    /**
     * Holds only Section, HlrResyncItem and BaseItem objects, in the order they are shown.
     * rebuildItems replaces the whole list rather than editing it in place.
     */
    private var items: ArrayList<Any> = ArrayList()
    private var networkQuality: NetworkQuality? = null

    init {
        // Fills items from the constructor argument, so the adapter already has rows before the
        // RecyclerView asks for its first count.
        rebuildItems(networkQuality)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder {
        val holder: AdapterViewHolder? = when (viewType) {
            ITEM_HLR_RESYNC -> ViewHolderHlrResync(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_hlr_resync, parent, false)
            )
            ITEM_SECTION -> SectionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_section, parent, false)
            )
            ITEM_SIMPLE -> ViewHolderItem(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_item_action, parent, false)
            )
            else -> null
        }
        // Only the three known view types create a holder. Any other type leaves holder null, and
        // the !! then throws, so items must never contain another kind of object.
        return holder!!
    }

    override fun onBindViewHolder(holder: AdapterViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The type comes from the runtime class of the item at this position. That class is what pairs
     * each item with its holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HlrResyncItem -> ITEM_HLR_RESYNC
            is Section -> ITEM_SECTION
            is BaseItem -> ITEM_SIMPLE
            else -> ITEM_UNKNOWN
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, links holding only hlrResync and wifiCalling give four rows: the HLR section,
     * the HlrResyncItem, the other section, and the wifi calling row with lastItem true. If links
     * is null, the list ends up empty.
     */
    fun rebuildItems(networkQuality: NetworkQuality) {
        this.networkQuality = networkQuality
        items = ArrayList()
        networkQuality.links?.let { links ->
            links.hlrResync?.let { hlrResync ->
                items.add(Section("", fragment.getString(R.string.mobile_network_repair_section_hlr_resync)))
                items.add(HlrResyncItem(hlrResync))
            }
            // The diagnosis header is added whenever the link exists, even when no contract list
            // is available or the filter leaves none. The row itself is added only if the
            // fragment's filter keeps at least one contract.
            links.networkDiagnosis?.let { networkDiagnosis ->
                items.add(Section("", fragment.getString(R.string.mobile_network_repair_section_network_diagnosis)))
                SessionManager.contractsManager.getContractItems()?.let { contracts ->
                    if (fragment.filterContracts(contracts.toMutableList()).isNotEmpty()) {
                        items.add(BaseItem(EquipmentTypeItem.ITEM_SIMPLE).apply {
                            id = "networkDiagnosis"
                            title = fragment.getString(R.string.mobile_network_repair_network_diagnosis_title)
                            description = fragment.getString(R.string.mobile_network_repair_network_diagnosis_description)
                            link = networkDiagnosis
                            lastItem = true
                            contentType = "depanner_reseau_internet"
                            itemId = fragment.getString(R.string.mobile_network_repair_network_diagnosis_title)
                            itemName = "depanner_reseau"
                            itemCategory = "hp_reseau"
                            // Makes a click on this row go through the contract filtering and
                            // selector path in ViewHolderItem.bind instead of opening the link
                            // directly.
                            launchContractSelector = true
                        })
                    }
                }
            }
            // The shared header appears only when at least one of the three following links
            // exists, so an empty section is never shown.
            if (links.incidentTracking != null || links.wifiCalling != null || links.wifiRepeaters != null) {
                items.add(Section("", fragment.getString(R.string.mobile_network_repair_section_other)))
            }
            links.incidentTracking?.let { incidentTracking ->
                items.add(BaseItem(EquipmentTypeItem.ITEM_SIMPLE).apply {
                    id = "incidentTracking"
                    title = fragment.getString(R.string.mobile_network_repair_incident_tracking_title)
                    description = fragment.getString(R.string.mobile_network_repair_incident_tracking_description)
                    link = incidentTracking
                    // lastItem hides the separator under the final row of the section. Each row is
                    // last only when none of the links added after it exists. For example, with
                    // incidentTracking and wifiRepeaters present, incident tracking is false and
                    // repeaters is true.
                    lastItem = links.wifiCalling == null && links.wifiRepeaters == null
                    contentType = "probleme_persiste"
                    itemId = fragment.getString(R.string.mobile_network_repair_incident_tracking_title)
                    itemName = "depanner_reseau"
                    itemCategory = "hp_reseau"
                })
            }
            links.wifiCalling?.let { wifiCalling ->
                items.add(BaseItem(EquipmentTypeItem.ITEM_SIMPLE).apply {
                    id = "wifiCalling"
                    title = fragment.getString(R.string.mobile_network_repair_wifi_calling_title)
                    description = fragment.getString(R.string.mobile_network_repair_wifi_calling_description)
                    link = wifiCalling
                    lastItem = links.wifiRepeaters == null
                    contentType = "probleme_persiste"
                    itemId = fragment.getString(R.string.mobile_network_repair_wifi_calling_title)
                    itemName = "depanner_reseau"
                    itemCategory = "hp_reseau"
                })
            }
            links.wifiRepeaters?.let { wifiRepeaters ->
                items.add(BaseItem(EquipmentTypeItem.ITEM_SIMPLE).apply {
                    id = "wifiRepeaters"
                    title = fragment.getString(R.string.mobile_network_repair_wifi_repeaters_title)
                    description = fragment.getString(R.string.mobile_network_repair_wifi_repeaters_description)
                    link = wifiRepeaters
                    lastItem = true
                    contentType = "probleme_persiste"
                    itemId = fragment.getString(R.string.mobile_network_repair_wifi_repeaters_title)
                    itemName = "depanner_reseau"
                    itemCategory = "hp_reseau"
                })
            }
        }
    }

    /**
     * The holders are inner classes so they can read the adapter's items, fragment and cid. bind
     * receives a position and looks up its own item.
     */
    abstract inner class AdapterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(position: Int)
    }

    inner class ViewHolderHlrResync(v: View) : AdapterViewHolder(v) {
        private val resyncButton: Button = v.findViewById(R.id.equipment_hlr_resync_action_button)

        override fun bind(position: Int) {
            val item = items[position] as HlrResyncItem
            // The listener is set again on every bind, so a recycled holder always launches the
            // link of the item it currently shows. The button's label is sent as the analytics
            // item id.
            resyncButton.setSafeOnClickListener {
                LinkProvider(item.link).launchWithAnalyticsDefaults(
                    fragment.requireContext(),
                    "depanner_reseau_mobile",
                    resyncButton.text.toString(),
                    "depanner_reseau",
                    "hp_reseau",
                    cid = cid
                )
            }
        }
    }

    /**
     * Wraps the resync link in its own class so getItemViewType can tell it apart from the other
     * rows.
     */
    inner class HlrResyncItem(val link: Link)

    inner class SectionViewHolder(v: View) : AdapterViewHolder(v) {
        private var subtitleView: Ob1SubtitleBarBigTextView =
            v.findViewById(R.id.equipment_detail_section_tv_title)

        /**
         * component2 is the second constructor value, which rebuildItems fills with the section
         * title. When it is null, the label is left unchanged.
         */
        override fun bind(position: Int) {
            (items[position] as Section).component2()?.let { subtitleView.setLabel(it) }
        }
    }

    inner class ViewHolderItem(v: View) : AdapterViewHolder(v) {
        /**
         * The inflated root view must be an Ob1ListItem, or this cast throws.
         */
        private val listItem: Ob1ListItem = v as Ob1ListItem

        override fun bind(position: Int) {
            val item = items[position] as BaseItem
            AppLogger.verbose(
                "NetworkQualityRecyclerAdapter",
                "Equipment section item id : " + item.id!!
            )
            listItem.showSeparator(!item.lastItem)
            listItem.showChevron(item.chevron)
            listItem.tvTitle.text = item.title
            // A row is clickable only when it has no complement. Otherwise it shows the complement
            // text and clicks are turned off.
            if (TextUtils.isEmpty(item.complement)) {
                listItem.tvComplement.visibility = View.GONE
                listItem.setSafeOnClickListener {
                    if (item.launchContractSelector) {
                        val contracts = SessionManager.contractsManager.getContractItems()?.toMutableList()
                        if (contracts != null) {
                            AnalyticsManager.sendSelectContent(
                                item.contentType, item.itemId, item.itemName,
                                item.itemCategory, cid = cid
                            )
                            // The fragment narrows the contracts. Exactly one match opens the link
                            // straight away with that contract's cid. Zero or several matches
                            // launch ContractSelectorActivity, whose brand filter depends on
                            // whether this is a release build. In both cases the fragment is
                            // handed the link.
                            val mobileContracts = fragment.filterContracts(contracts)
                            if (mobileContracts.size == 1) {
                                fragment.setLink(item.link)
                                fragment.openLinkWithCid(mobileContracts.first().cid)
                            } else {
                                val intent = ContractSelectorActivity.buildIntent(
                                    context = fragment.requireContext(),
                                    deeplink = "",
                                    brandFilter = if (AbstractCoreSettings.isReleaseBuild()) "sosh" else "orange",
                                    statusFilter = "actif",
                                    verticalFilter = "internet,open",
                                    rawUrl = "",
                                    link = item.link
                                )
                                fragment.startActivity(intent)
                                fragment.setLink(item.link)
                            }
                        } else {
                            // With no contract list at all, the row falls back to opening its link
                            // directly, as rows without the selector flag do.
                            openLink(
                                item, item.contentType, item.itemId, item.itemName,
                                item.itemCategory
                            )
                        }
                    } else {
                        openLink(
                            item, item.contentType, item.itemId, item.itemName,
                            item.itemCategory
                        )
                    }
                }
            } else {
                listItem.tvComplement.visibility = View.VISIBLE
                listItem.tvComplement.text = item.complement
                listItem.isClickable = false
            }
            if (TextUtils.isEmpty(item.description)) {
                listItem.tvDescription.visibility = View.GONE
            } else {
                listItem.tvDescription.visibility = View.VISIBLE
                listItem.tvDescription.text = item.description
            }
            // mapUcpIconResId is an attribute id, resolved into a drawable through the theme. A
            // missing key or 0 hides the icon.
            val imageResourceId = item.equipmentKey?.mapUcpIconResId ?: 0
            if (imageResourceId != 0) {
                listItem.ivDrawableLeft.setImageResource(
                    UiUtils.getResourceIdFromAttr(
                        fragment.requireContext(),
                        imageResourceId
                    )
                )
                // Only the row with id "networkQuality" keeps the icon's own colours; every other
                // icon is tinted with listItemIconTint.
                if (item.id.equals("networkQuality", ignoreCase = false)) {
                    listItem.ivDrawableLeft.colorFilter = null
                } else {
                    listItem.ivDrawableLeft.setColorFilter(
                        UiUtils.getColorFromAttr(
                            fragment.requireContext(),
                            R.attr.listItemIconTint
                        )
                    )
                }
                listItem.ivDrawableLeft.visibility = View.VISIBLE
            } else {
                listItem.ivDrawableLeft.visibility = View.GONE
            }
        }

        private fun openLink(
            item: BaseItem,
            contentType: String?,
            itemId: String?,
            itemName: String?,
            itemCategory: String?
        ) {
            // Nothing happens when the item has no link.
            if (item.link != null) {
                // If the referenced link opens a webview that has no title, the row's title is
                // written into it before the launch.
                if (item.link!!.getLinkFromReference() != null && item.link!!.getLinkFromReference()!!.webview != null && item.link!!.getLinkFromReference()!!.webview!!.title == null) {
                    item.link!!.getLinkFromReference()!!.webview!!.title = item.title
                }
                // itemCategory is sent as the analytics item category
                LinkProvider(item.link!!).launchWithAnalyticsDefaults(
                    fragment.requireContext(),
                    contentType,
                    itemId,
                    itemCategory,
                    itemName,
                    cid = cid
                )
            }
        }
    }

    companion object {
        /**
         * These are only view type keys and must be distinct. ITEM_UNKNOWN has no matching holder.
         */
        private const val ITEM_SIMPLE = 3
        private const val ITEM_UNKNOWN = 4
        private const val ITEM_HLR_RESYNC = 1
        private const val ITEM_SECTION = 2
    }
}
