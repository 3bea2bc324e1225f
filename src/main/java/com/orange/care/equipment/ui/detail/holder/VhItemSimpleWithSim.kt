/*
 * Binds one BaseItem from the adapter's items into an Ob1ListItem row that is looked up once by
 * id. When the item has no complement text, a tap either opens an EquipmentActivity screen for
 * three known item ids, each after a select-content analytics event, or launches the item's link
 * through LinkProvider. When it has complement text, the row shows it and is marked not clickable.
 * Description, the tinted left icon and, for the MLB devices item, a WARNING status driven by the
 * homelan services status are applied after the click setup.
 */
package com.orange.care.equipment.ui.detail.holder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import app.common3.AppLogger
import app.common3.UiUtils
import app.res.ids.ColorResources
import app.res.ids.CommercialPushResIds
import app.res.ids.StringIds
import equipment.detail.holders.EquipmentItemViewHolder
import app.managers2.HomelanManagerRegistry
import app.analytics.LinkProvider
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentActivity
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentKey
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentScreen
import com.orange.care.equipment.ui.detail.data.item.BaseItem
import com.orange.care.mlb.model.ServicesStatus
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus

class VhItemSimpleWithSim(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
                          v: View) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    /**
     * Resolved once at construction; the cast throws ClassCastException if the found view is not
     * an Ob1ListItem.
     */
    private val listItem: Ob1ListItem = v.findViewById<View>(CommercialPushResIds.listItemId) as Ob1ListItem

    override fun bindItem(position: Int) {
        // The item at this position must be a BaseItem with a non-null id, otherwise the cast or
        // !! throws.
        val item = items[position] as BaseItem
        val id: String = item.id!!
        AppLogger.verbose("EquipmentDisplayAdapter", "Equipment section item id : $id")

        // Resets to NO_STATUS on every bind, so a WARNING set by an earlier bind of this holder
        // does not carry over to another item.
        listItem.setStatus(Ob1ListItemStatus.NO_STATUS)
        // The separator is hidden only for the last item of a section.
        listItem.showSeparator(item.lastItem.not())
        listItem.showChevron(item.chevron)

        listItem.tvTitle.text = item.title
        listItem.tvTitle.setTypeface(null, Typeface.BOLD)

        // TextUtils.isEmpty is true for both null and "", and either case makes the row a
        // clickable link.
        if (TextUtils.isEmpty(item.complement)) {
            listItem.tvComplement.visibility = View.GONE
            listItem.setSafeClickListener {
                // Each of these three ids sends the same analytics event and then opens a
                // dedicated screen; displayName and equipment must be non-null when tapped, or !!
                // throws.
                if (item.id == EquipmentKey.ID_MLB_CREDENTIALS.id) {
                    AnalyticsManager.sendSelectContent(item.contentType, item.itemId, item.itemName, item.itemId, cid = equipmentKey)
                    fragment.requireActivity().startActivity(EquipmentActivity.createIntentWithEquipment(fragment.requireContext(), equipmentKey, displayName!!, equipment!!, EquipmentScreen.MLB_CREDENTIALS))
                } else if (item.id == EquipmentKey.ID_TV_CREDENTIALS.id) {
                    AnalyticsManager.sendSelectContent(item.contentType, item.itemId, item.itemName, item.itemId, cid = equipmentKey)
                    fragment.requireActivity().startActivity(EquipmentActivity.createIntentWithEquipment(fragment.requireContext(), equipmentKey, displayName!!, equipment!!, EquipmentScreen.TV_CREDENTIALS))
                } else if (item.id == EquipmentKey.ID_TV_CHANNELS_AND_PACKAGES.id) {
                    AnalyticsManager.sendSelectContent(item.contentType, item.itemId, item.itemName, item.itemId, cid = equipmentKey)
                    // Unlike the two branches above, this intent also carries a string resource to
                    // use as the screen title.
                    fragment.requireActivity().startActivity(
                            EquipmentActivity.createIntentWithTitle(fragment.requireContext(),
                                    equipmentKey,
                                    displayName!!,
                                    equipment!!,
                                    EquipmentScreen.TV_CHANNELS_AND_PACKAGES,
                                    StringIds.tvChannelsAndPackagesTitle))
                } else {
                    // With a null link the tap does nothing.
                    item.link?.let {
                        // if fromResouce webview then replace webtitle by item title
                        if (it.getLinkFromReference()?.webview != null && it.getLinkFromReference()?.webview?.title == null) {
                            it.getLinkFromReference()?.webview?.title = item.title
                        }
                        // itemId is passed in two argument positions, and equipmentKey is passed
                        // as the cid.
                        LinkProvider(it).launchWithAnalyticsDefaults(fragment.requireContext(), item.contentType, item.itemId, item.itemId, item.itemName, cid = equipmentKey)
                    }

                }
            }
        } else {
            listItem.setComplement(item.complement)
            // This row shows the complement as read-only text instead of acting as a link.
            listItem.isClickable = false
        }

        // description of item
        if (TextUtils.isEmpty(item.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            // Set explicitly because an earlier bind of this holder may have left it GONE.
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = item.description
        }

        // icon of item (if exist)
        val ucpIconResId: Int = item.equipmentKey?.mapUcpIconResId ?: 0
        if (ucpIconResId != 0) {
            // The icon is a theme attribute, resolved to a drawable through the fragment's context
            // and tinted with the filter colour attribute.
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(fragment.requireContext(), ucpIconResId))
            listItem.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(fragment.requireContext(), ColorResources.filterColorAttr))
            listItem.ivDrawableLeft.visibility = View.VISIBLE
        } else {
            listItem.ivDrawableLeft.visibility = View.GONE
        }

        // if MLB on restricted mode then warn the user
        if (item.id == EquipmentKey.ID_MLB_DEVICES.id) {
            AppLogger.verbose("MLB", "Do something here if wifi is restricted !!!!!!")
            // A null services status leaves the row unchanged.
            HomelanManagerRegistry.getHomelanManager(SessionManager.INSTANCE.getContractsManager().getMlbExternalId(equipmentKey) ?: "").getServicesStatus()?.let {
                if (it.wifi == ServicesStatus.ServiceStatusEnum.RESTRICTED) {
                    listItem.setStatus(Ob1ListItemStatus.WARNING)
                    // This replaces the description set earlier in this bind.
                    listItem.setDescription(fragment.requireContext().resources.getString(StringIds.wifiRestrictedWarning))
                }
            }

        }
    }
}
