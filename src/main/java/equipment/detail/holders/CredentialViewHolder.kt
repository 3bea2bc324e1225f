/*
 * Binds a credential row with a title, a value whose format depends on the item id, and an
 * optional description subtitle. The views are looked up once in init, and bindItem reads the Item
 * at the given position from the adapter.
 */
package equipment.detail.holders

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.StringIds
import app.res.ids.CommercialPushResIds
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentKey
import com.orange.care.summary.model.Item

class CredentialViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
    v: View
) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {
    val title: TextView
    val credential: TextView
    val subtitle: TextView
    override fun bindItem(position: Int) {
        val item = items[position] as Item
        // Throws if the id is null. The value is only used for logging.
        val id = item.id!!
        AppLogger.verbose(TAG, "Equipment section item id : $id")
        title.text = item.title
        // Line identification values are formatted as phone numbers, and a null complement leaves
        // the text null. A PTO reference with no complement shows the missing-reference string
        // instead.
        if (item.id == EquipmentKey.ID_LINE_IDENTIFICATION.id) {
            credential.text = item.complement?.let { UiUtils.formatPhoneNumber(it) }
        } else if (item.id == EquipmentKey.ID_PTO_REFERENCE.id && item.complement == null) {
            credential.text = fragment.getString(StringIds.ptoReferenceMissing)
        } else {
            credential.text = item.complement
        }
        // isEmpty is true for both null and empty text, so either one hides the subtitle.
        if (TextUtils.isEmpty(item.description)) {
            subtitle.visibility = View.GONE
        } else {
            subtitle.visibility = View.VISIBLE
            subtitle.text = item.description
        }
    }

    companion object {
        private const val TAG = "VhItemCredential"
    }

    init {
        title = v.findViewById(CommercialPushResIds.credentialTitle)
        credential = v.findViewById(CommercialPushResIds.credentialValue)
        subtitle = v.findViewById(CommercialPushResIds.credentialSubtitle)
    }
}
