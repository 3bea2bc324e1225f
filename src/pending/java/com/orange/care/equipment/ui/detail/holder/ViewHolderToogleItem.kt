/*
 * Binds a ToogleItem row of an equipment detail list onto an Ob1ListItem view. It sets the
 * separator, title, optional description, status text and an optional icon looked up from the item
 * id. Tapping flips the status between enable and disable, shows a placeholder text at once and
 * asks the presenter to update the status. For any other status the tap does nothing.
 */
package com.orange.care.equipment.ui.detail.holder

import android.text.TextUtils
import android.view.View
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.ui.detail.data.ToogleItem
import com.orange.ob1.ui.Ob1ListItem
import common.mobile.app.base.util.ContextHelper
import common.mobile.app.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import common.mobile.app.equipment.ui.detail.holder.BaseViewHolder
import common.mobile.app.resources.Drawables

class ViewHolderToogleItem(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
                               v: View) : BaseViewHolder(equipmentDisplayRecyclerAdapter, v) {

    /**
     * The cast means the adapter must inflate an Ob1ListItem for this holder type, or construction
     * throws.
     */
    val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bindItem(position: Int) {
        val item = items[position] as ToogleItem
        // Throws if the item has no id.
        val id = item.id!!

        val message = "Equipment section item id : $id"

        if (item.lastItem) {
            listItem.showSeparator(false)
        } else {
            listItem.showSeparator(true)
        }
        listItem.tvTitle.text = item.title

        // isEmpty treats null and an empty string alike, so both hide the description.
        if (TextUtils.isEmpty(item.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = item.description
        }

        listItem.tvDescriptionSecondary.visibility = View.VISIBLE
        listItem.tvDescriptionSecondary.text = item.status.toString()
        // A result of 0 means this id has no icon, so the view is hidden. Otherwise the value is
        // resolved through the context and tinted with the default icon color.
        val iconRes = Equipment.getIconId(item.id)
        if (iconRes != 0) {
            listItem.ivDrawableLeft.setImageResource(ContextHelper.resolveResourceId(presenter.context, iconRes))
            listItem.ivDrawableLeft.setColorFilter(ContextHelper.resolveColor(presenter.context, Drawables.default_icon_color))
            listItem.ivDrawableLeft.visibility = View.VISIBLE
        } else {
            listItem.ivDrawableLeft.visibility = View.GONE
        }

        // The status is read at tap time, so an item with status enable sends disable. The
        // placeholder text stays until the row is bound again.
        listItem.setSafeOnClickListener {
            val newStatus: ActionStatus.StatusEnum
            when (item.status) {
                ActionStatus.StatusEnum.disable -> newStatus = ActionStatus.StatusEnum.enable
                ActionStatus.StatusEnum.enable -> newStatus = ActionStatus.StatusEnum.disable
                else -> newStatus = ActionStatus.StatusEnum.unavailable
            }
            if (newStatus != ActionStatus.StatusEnum.unavailable) {
                listItem.tvDescriptionSecondary.text = "POST..."
                presenter.updateItemStatus(item.id!!, newStatus)
            }
        }
    }
}
