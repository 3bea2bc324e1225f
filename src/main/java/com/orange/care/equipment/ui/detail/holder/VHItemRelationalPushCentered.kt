/*
 * Binds a relational-push row like the non-centered variant, but it first anchors the icon and
 * title to the bottom of the inner ConstraintLayout and applies the item's status. The layout
 * change, text, icon, click link and optional view event are all set in bindItem, so they run
 * again on every bind.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.core.resources.ViewIds
import app.res.ids.ColorResources
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemRelationalPushCentered
import com.orange.ob1.ui.Ob1RelationalPush
import equipment.detail.holders.EquipmentItemViewHolder

class VHItemRelationalPushCentered(
        equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
        view: View
) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, view) {
    private val relationalPush: Ob1RelationalPush = view as Ob1RelationalPush

    override fun bindItem(pos: Int) {
        val iconView: ImageView = relationalPush.findViewById(ViewIds.relationalPushIcon)
        iconView.layoutParams

        // align the icon and the title on the bottom of the main layout
        val layout: ConstraintLayout = relationalPush.findViewById(ViewIds.relationalPushLayout)
        // The set clones the current constraints and reconnects the same two bottoms, so repeated
        // binds on a reused view give the same layout.
        ConstraintSet().apply {
            clone(layout)
            connect(ViewIds.relationalPushIcon, ConstraintSet.BOTTOM, ViewIds.relationalPushLayout, ConstraintSet.BOTTOM, 0)
            connect(ViewIds.relationalPushTitle, ConstraintSet.BOTTOM, ViewIds.relationalPushLayout, ConstraintSet.BOTTOM, 0)
            applyTo(layout)
        }

        // The cast fails if the adapter places any other item type at this position.
        val item = items[pos] as ItemRelationalPushCentered

        relationalPush.setStatus(item.status)

        relationalPush.setTitleAndLabels(item.title, item.description, null, null)

        // For example, a null equipmentKey gives 0 and the icon is GONE; a nonzero attribute is
        // resolved, tinted with the accent color and shown.
        val iconRes = item.equipmentKey?.mapUcpIconResId ?: 0
        if (iconRes != 0) {
            iconView.setImageResource(UiUtils.getResourceIdFromAttr(fragment.requireContext(), iconRes))
            iconView.setColorFilter(UiUtils.getColorFromAttr(fragment.requireContext(), ColorResources.accent))
            iconView.visibility = View.VISIBLE
        } else {
            iconView.visibility = View.GONE
        }

        // A null link at tap time leaves the tap without effect; the holder's equipmentKey is sent
        // as cid.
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

        // This is sent from bindItem, so each bind with the flag set sends the event again.
        if (item.isViewEventToBeSent) {
            AnalyticsManager.sendSelectContent(item.viewEventContentType, item.viewEventItemId, item.viewEventItemName, item.viewEventItemCategory)
        }
    }
}
