/*
 * Binds the equipment header row: an icon, a title and a subtitle. The icon and title come from
 * the adapter's equipment characteristics. The subtitle's city comes from the session's current
 * contract, not from the header item. The ItemHeader only decides whether the city may be shown
 * and supplies a fallback phone number.
 */
package equipment.detail.holders

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common3.UiUtils
import app.res.ids.ColorResources
import app.res.ids.CommercialPushResIds
import com.orange.care.core.business.SessionManager
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemHeader
import com.orange.ob1.utils.Ob1UIUtils

class ItemHeaderViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
    v: View
) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {
    val icon: ImageView
    val title: TextView
    val subtitle: TextView
    override fun bindItem(position: Int) {
        val header = items[position] as ItemHeader
        // The !! throws when equipment or its characteristics are null. With a device URL, the
        // image loads remotely and the themed big icon serves as placeholder. Otherwise that
        // themed icon is shown directly and tinted.
        if (!TextUtils.isEmpty(equipment?.characteristics!!.deviceUrl)) {
            UiUtils.loadImageWithPlaceholder(
                fragment.context,
                icon,
                equipment?.characteristics!!.deviceUrl,
                UiUtils.getResourceIdFromAttr(
                    fragment.requireContext(),
                    equipment!!.bigResourceIconId
                )
            )
        } else {
            icon.setImageDrawable(
                fragment.resources.getDrawable(
                    UiUtils.getResourceIdFromAttr(fragment.requireContext(),
                        equipment!!.bigResourceIconId),
                    fragment.requireContext().theme
                )
            )
            icon.setColorFilter(
                Ob1UIUtils.getRessourceColor(
                    fragment.requireContext(),
                    ColorResources.headerIconTint
                )
            )
        }
        // Falls back to the usage category label when the equipment title is null or empty.
        if (!TextUtils.isEmpty(equipment?.characteristics?.equipmentTitle)) {
            title.text = equipment?.characteristics?.equipmentTitle
        } else {
            title.text = equipment?.characteristics?.usageCategoryLabel
        }

        // Display infos
        var city: String? = null
        val manager = SessionManager.contractsManager
        val contract = manager.getCurrentContract()
        // city stays null when there is no current contract or the contract has no installation
        // area.
        if (contract != null) {
            val contractInstallationArea = contract.contractInstallationArea
            if (contractInstallationArea != null) {
                city = contractInstallationArea.city
            }
        }
        subtitle.visibility = View.VISIBLE
        // The subtitle shows the city if it is non-empty and showCity allows it, else the phone
        // number, else nothing. For example, showCity true with an empty city falls through to the
        // phone number. A non-null but empty phone number still keeps the subtitle visible.
        if (!city.isNullOrEmpty() && header.showCity) {
            subtitle.text = city
        } else if (header.phoneNumberToShow != null) {
            subtitle.text = header.phoneNumberToShow
        } else {
            // Hidden only when there is nothing to show; each bind resets it to VISIBLE first.
            subtitle.visibility = View.GONE
        }
    }

    init {
        icon = v.findViewById(CommercialPushResIds.headerIcon)
        title = v.findViewById(CommercialPushResIds.headerTitle)
        subtitle = v.findViewById(CommercialPushResIds.headerSubtitle)
    }
}
