/*
 * Binds one ItemRecycle entry of the equipment detail list to an Ob1ListItem row and wires up its
 * click. Binding sets the separator, chevron, bold title, optional description and a tinted left
 * icon, which is either a themed loading icon or an image loaded with Glide. Items with an
 * advTracker send a "display" advise on every bind, and on click they send a "click" advise plus
 * capping. Other items report select-content analytics, either directly or through LinkProvider
 * when they carry a link.
 */
package com.orange.care.equipment.ui.detail.holder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.AttrIds
import com.bumptech.glide.Glide
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemRecycle
import com.orange.care.stat.business.StatManager
import com.orange.ob1.ui.Ob1ListItem
import equipment.detail.holders.EquipmentItemViewHolder

class VhItemRecycle(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    /**
     * The row's root view must be an Ob1ListItem, otherwise this cast throws when the holder is
     * created.
     */
    private val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bindItem(position: Int) {
        // The adapter must hold an ItemRecycle at this position. imgRes is resolved once and
        // reused for the Glide load and for both advise payloads.
        val itemRecycle = items[position] as ItemRecycle
        val imgRes = itemRecycle.getImgResParsed(fragment.requireContext())
        // This is captured at bind time, so the click handler uses the tracker state seen when the
        // row was bound.
        val isAdvTracker = itemRecycle.advTracker != null

        AppLogger.verbose(TAG, "Equipment section item id : ${itemRecycle.id}")

        listItem.showSeparator(!itemRecycle.lastItem)
        listItem.showChevron(itemRecycle.chevron)

        listItem.tvTitle.setText(itemRecycle.title)
        listItem.tvTitle.setTypeface(listItem.tvTitle.typeface, Typeface.BOLD)

        // Visibility is set in both branches because a recycled row may still carry a previous
        // item's state. A null or empty description hides the view.
        if (TextUtils.isEmpty(itemRecycle.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.setText(itemRecycle.description)
        }

        // With no imageUrl, a themed loading icon is shown. Otherwise the parsed image is loaded;
        // when it is empty no load starts and the view keeps its current drawable. Both branches
        // apply the same list tint.
        if (itemRecycle.imageUrl == null) {
            listItem.ivDrawableLeft.setImageResource(
                UiUtils.getResourceIdFromAttr(
                    fragment.requireContext(),
                    AttrIds.iconCloudLoading
                )
            )
            listItem.ivDrawableLeft.setColorFilter(
                UiUtils.getColorFromAttr(
                    fragment.requireContext(),
                    AttrIds.listIconColor
                )
            )
        } else {
            val ivDrawableLeft = listItem.ivDrawableLeft
            if (!TextUtils.isEmpty(imgRes)) {
                Glide.with(fragment.requireContext())
                    .load(imgRes)
                    .placeholder(0)
                    .into(ivDrawableLeft)
            }
            listItem.ivDrawableLeft.setColorFilter(
                UiUtils.getColorFromAttr(
                    fragment.requireContext(),
                    AttrIds.listIconColor
                )
            )
        }
        listItem.ivDrawableLeft.visibility = View.VISIBLE

        // Each click takes one analytics path. Tracker items send the click advise and capping,
        // items without a link send select-content here, and non-tracker items with a link are
        // reported by LinkProvider below.
        listItem.setSafeClickListener {
            if (isAdvTracker) {
                itemRecycle.sendAdvise("click", itemRecycle, imgRes)
                itemRecycle.postCapping("click")
            } else if (itemRecycle.link == null) {
                AnalyticsManager.sendSelectContent(
                    contentType = itemRecycle.contentType,
                    itemId = itemRecycle.itemId,
                    itemName = itemRecycle.itemName,
                    itemCategory = itemRecycle.itemCategory,
                    cid = itemRecycle.cid
                )
            }

            itemRecycle.kenobiParams?.apply {
                SessionManager.statManager.trackEvent(
                    StatManager.Event.ORANGE_REPRISE,
                    itemRecycle.cid, StatManager.StateCode.OK,
                    this
                )
            }

            itemRecycle.link?.apply {
                // A web view link without its own title borrows the item title before it is
                // launched.
                getLinkFromReference()?.webview?.apply {
                    if (this.title == null) {
                        this.title = itemRecycle.title
                    }
                }
                // Both launches pass the holder's equipmentKey as cid rather than the item's own
                // cid.
                if (isAdvTracker) {
                    LinkProvider(this).launchWithAnalyticsDefaults(
                        context = fragment.requireContext(),
                        cid = equipmentKey
                    )
                } else {
                    LinkProvider(this).launchWithAnalyticsDefaults(
                        context = fragment.requireContext(),
                        contentType = itemRecycle.contentType,
                        itemId = itemRecycle.itemId,
                        itemName = itemRecycle.itemName,
                        itemCategory = itemRecycle.itemCategory,
                        cid = equipmentKey
                    )
                }
            }
        }

        // This runs on every bind, so a row that is bound again while scrolling sends another
        // display advise.
        if (isAdvTracker) {
            itemRecycle.sendAdvise("display", itemRecycle, imgRes)
        }
    }

    companion object {
        private const val TAG = "EquipmentDisplayAdapter"
    }
}
