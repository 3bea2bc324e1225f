/*
 * Binds an ItemToogle into the holder's view, which is itself the Ob1ListItem, showing the title,
 * an optional description, the current status as secondary text and an optional tinted icon. A tap
 * flips enable and disable and passes the next status to the fragment, which must implement
 * ActionStatusListener. Here item.status is never changed, so after a tap the row shows "POST..."
 * until a later bind rewrites the secondary text.
 */
package com.orange.care.equipment.ui.detail.holder

import android.text.TextUtils
import android.view.View
import equipment.ui.ActionStatusListener
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.AttrIds
import equipment.detail.holders.EquipmentItemViewHolder
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemToogle
import com.orange.ob1.ui.Ob1ListItem

class VhItemToggle(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    /**
     * The whole holder view is cast, so it must be an Ob1ListItem.
     */
    private val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bindItem(position: Int) {
        val item = items[position] as ItemToogle
        AppLogger.verbose("EquipmentDisplayAdapter", "Equipment section item id : " + item.id!!)

        // set listitem
        listItem.showSeparator(item.lastItem.not())

        listItem.tvTitle.text = item.title

        // description of item
        if (TextUtils.isEmpty(item.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            // Made visible explicitly because an earlier bind may have hidden it.
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = item.description
        }


        listItem.tvDescriptionSecondary.visibility = View.VISIBLE
        // The secondary line is always shown and carries the status's toString text.
        listItem.tvDescriptionSecondary.text = item.status.toString()

        // icon of item (if exist)
        val ucpIconResId: Int = item.equipmentKey?.mapUcpIconResId ?: 0
        if (ucpIconResId != 0) {
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(fragment.requireContext(), ucpIconResId))
            // Same icon logic as the simple item holder, but the tint comes from
            // AttrIds.colorFilterAttr.
            listItem.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(fragment.requireContext(), AttrIds.colorFilterAttr))
            listItem.ivDrawableLeft.visibility = View.VISIBLE
        } else {
            listItem.ivDrawableLeft.visibility = View.GONE
        }

        // action on toggle
        listItem.setSafeClickListener {
            // Unavailable marks the tap as a no-op; for example, disable gives enable, enable
            // gives disable, and any other status stays unavailable.
            var nextStatus = ActionStatus.StatusEnum.unavailable
            if (item.status == ActionStatus.StatusEnum.disable) {
                nextStatus = ActionStatus.StatusEnum.enable
            } else if (item.status == ActionStatus.StatusEnum.enable) {
                nextStatus = ActionStatus.StatusEnum.disable
            }
            if (nextStatus != ActionStatus.StatusEnum.unavailable) {
                // Placeholder text is shown before the fragment is notified; item.id must be
                // non-null or !! throws.
                listItem.tvDescriptionSecondary.text = "POST..."
                (fragment as ActionStatusListener).notifyActionStatus(item.id!!, nextStatus)
            }
        }
    }

}
