/*
 * Binds one section entry of the adapter's item list to a single subtitle bar, showing the entry's
 * title as its label.
 */
package equipment.detail.holders

import android.view.View

import app.res.ids.CommercialPushResIds

import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemSection
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

class SectionViewHolder(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    var subtitleView: Ob1SubtitleBarBigTextView = v.findViewById(CommercialPushResIds.equipment_detail_section_tv_title)

    override fun bindItem(position: Int) {
        // The cast relies on this holder only being used for ItemSection entries; any other type
        // at this position throws.
        val item: ItemSection = itemsList[position] as ItemSection
        // A null title clears whatever label the reused view last showed.
        item.title?.let {
            subtitleView.setLabel(it)
        } ?: subtitleView.setLabel("")
    }
}
