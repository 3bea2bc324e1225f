/*
 * Shows an activated-capsule item by copying its title into an alert push title view that is
 * looked up once, when the holder is built.
 */
package equipment.detail.holders

import android.view.View
import app.res.ids.CommercialPushResIds
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemActivatedCapsule
import com.orange.ob1.ui.Ob1AlertPush

class ActivatedCapsuleViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
    v: View
) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    val title: Ob1AlertPush.Ob1AlertPushTitle = v.findViewById(CommercialPushResIds.alertPushTitle)

    override fun bindItem(position: Int) {
        // Throws ClassCastException if the item at this position is not an ItemActivatedCapsule.
        val item = items[position] as ItemActivatedCapsule
        title.text = item.title
    }

}
