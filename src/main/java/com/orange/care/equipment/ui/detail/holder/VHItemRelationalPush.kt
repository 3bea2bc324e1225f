/*
 * Binds a relational-push row from an ItemRelationalPush: it sets the title and description, shows
 * a tinted icon when the equipment key provides one, opens the item's link on tap and can send a
 * view analytics event. All of this happens in bindItem, so it runs again on every bind of the
 * holder.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import android.widget.ImageView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.core.resources.ViewIds
import app.res.ids.ColorResources
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemRelationalPush
import com.orange.ob1.ui.Ob1RelationalPush
import equipment.detail.holders.EquipmentItemViewHolder

class VHItemRelationalPush(
        equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
        view: View
) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, view) {
    /**
     * The holder's root view must be an Ob1RelationalPush, or construction fails with a cast
     * error.
     */
    private val relationalPush: Ob1RelationalPush = view as Ob1RelationalPush

    override fun bindItem(pos: Int) {
        val iconView: ImageView = relationalPush.findViewById(ViewIds.relationalPushIcon)

        val item = items[pos] as ItemRelationalPush

        relationalPush.setTitleAndLabels(item.title, item.description, null, null)

        // A null key and a value of 0 both give 0, which hides the icon; any other value is a
        // theme attribute that is resolved to a drawable.
        val iconRes = item.equipmentKey?.mapUcpIconResId ?: 0
        if (iconRes != 0) {
            iconView.setImageResource(UiUtils.getResourceIdFromAttr(fragment.requireContext(), iconRes))
            iconView.setColorFilter(UiUtils.getColorFromAttr(fragment.requireContext(), ColorResources.accent))
            iconView.visibility = View.VISIBLE
        } else {
            iconView.visibility = View.GONE
        }

        // The listener goes on the first child, and the link is read at tap time; a null link
        // makes the tap do nothing. The cid comes from the holder's equipmentKey, not the item's.
        relationalPush.getChildAt(0)?.setSafeClickListener {
            val link = item.link
            if (link != null) {
                LinkProvider(link).launchWithAnalyticsDefaults(
                        fragment.requireContext(),
                        item.contentType,
                        item.itemId,
                        item.itemCategory,
                        item.itemName,
                        cid = equipmentKey
                )
            }
        }

        if (item.isViewEventToBeSent) {
            AnalyticsManager.sendSelectContent(item.viewEventContentType, item.viewEventItemId, item.viewEventItemName, item.viewEventItemCategory)
        }
    }
}
