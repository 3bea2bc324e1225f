/*
 * Binds a header for ItemHeaderWithSim items with the same steps as ItemHeaderViewHolder. The icon
 * is themed or loaded remotely, the title has a fallback, and the subtitle comes from the current
 * contract's city or the item's phone number. The views are looked up once in init and reused on
 * each bind.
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
import com.orange.care.equipment.ui.detail.data.item.ItemHeaderWithSim
import com.orange.ob1.utils.Ob1UIUtils

class SimItemHeaderViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
    v: View
) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {
    val icon: ImageView
    val title: TextView
    val subtitle: TextView
    override fun bindItem(position: Int) {
        val sim = items[position] as ItemHeaderWithSim
        // The !! throws if equipment or its characteristics are null. A non-empty device URL is
        // loaded with the themed big icon as placeholder. Otherwise the themed icon is set and
        // tinted with the header icon color.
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
                    UiUtils.getResourceIdFromAttr(fragment.requireContext(), equipment!!.bigResourceIconId),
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
        // A null or empty equipment title falls back to the usage category label.
        if (!TextUtils.isEmpty(equipment?.characteristics?.equipmentTitle)) {
            title.text = equipment?.characteristics?.equipmentTitle
        } else {
            title.text = equipment?.characteristics?.usageCategoryLabel
        }

        // Display infos
        var city: String? = null
        val manager = SessionManager.contractsManager
        val contract = manager.getCurrentContract()
        // The city is read from the session's current contract, not from this item. It stays null
        // if the contract or its installation area is missing.
        if (contract != null) {
            val contractInstallationArea = contract.contractInstallationArea
            if (contractInstallationArea != null) {
                city = contractInstallationArea.city
            }
        }
        subtitle.visibility = View.VISIBLE
        // A non-empty city is used only when sim.showCity is true. Otherwise any non-null phone
        // number is shown, even an empty one.
        if (!city.isNullOrEmpty() && sim.showCity) {
            subtitle.text = city
        } else if (sim.phoneNumberToShow != null) {
            subtitle.text = sim.phoneNumberToShow
        } else {
            // Nothing to show, so the subtitle is hidden for this item.
            subtitle.visibility = View.GONE
        }
    }

    init {
        icon = v.findViewById(CommercialPushResIds.headerIcon)
        title = v.findViewById(CommercialPushResIds.headerTitle)
        subtitle = v.findViewById(CommercialPushResIds.headerSubtitle)
    }
}
