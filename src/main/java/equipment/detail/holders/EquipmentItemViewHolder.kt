/*
 * Base class for the equipment detail holders. Each property is a getter that reads the adapter on
 * every access, so holders always see its current items, equipment and fragment. Subclasses
 * implement bindItem and index items by adapter position.
 */
package equipment.detail.holders

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter

abstract class EquipmentItemViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val adapter: EquipmentDisplayRecyclerAdapter = equipmentDisplayRecyclerAdapter

    val equipmentKey: String
        get() = adapter.contractId
    val items: List<Any>
        get() = adapter.items
    /**
     * Returns the same list as items. In the same way, equipmentFragment returns the same fragment
     * as fragment.
     */
    val itemsList: List<Any>
        get() = adapter.items
    val equipment: Equipment?
        get() = adapter.equipment
    val fragment: Fragment
        get() = adapter.equipmentFragment
    val equipmentFragment: Fragment
        get() = adapter.equipmentFragment
    val displayName: String?
        get() = adapter.usageCode

    abstract fun bindItem(position: Int)
}
