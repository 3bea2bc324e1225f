/*
 * Hands the whole MLB header row to an MlbStatusHandler. It passes the view, the constructor's
 * contractId, the item's name and phone number, and the adapter's equipment fields.
 */
package equipment.detail.holders

import android.view.View
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemHeaderMlb
import com.orange.care.equipment.ui.detail.holder.MlbStatusHandler

class MlbViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
    val contractId: String,
    v: View,
    msh: MlbStatusHandler?
) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {
    val view: View = v
    val statusHandler: MlbStatusHandler? = msh

    override fun bindItem(position: Int) {
        val mlb = items[position] as ItemHeaderMlb
        // With a null handler, the safe call skips the whole call, arguments included. So
        // equipment!! only throws when a handler exists and equipment is null.
        statusHandler?.handleStatus(
            view,
            contractId,
            mlb.itemName,
            displayName,
            mlb.phoneNumberToShow,
            equipment?.actions,
            equipment?.characteristics?.equipmentTitle,
            equipment?.characteristics?.usageCategoryLabel,
            equipment?.characteristics?.usageLine,
            equipment?.characteristics?.deviceUrl,
            equipment!!.bigResourceIconId
        )
    }
}
