/*
 * Binds a commercial-push card from an ItemCommercialPush: its status, optional background color,
 * title, description, button label, tinted icon and a button that opens the item's link. The child
 * views are looked up once in the constructor and reused by every bindItem call, which sets each
 * part from the item at that position.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.res.ids.ColorResources
import app.res.ids.CommercialPushResIds
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemCommercialPush
import com.orange.ob1.ui.Ob1CommercialPush
import com.orange.ob1.utils.Ob1UIUtils
import equipment.detail.holders.EquipmentItemViewHolder

/**
 * view holder for commercial push
 */
class VhItemCommercialPush(
        equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter,
        view: View
) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, view) {

    /**
     * The root must be an Ob1CommercialPush that contains all four CommercialPushResIds views; a
     * wrong root type or a missing view makes construction throw.
     */
    private val commercialPush: Ob1CommercialPush = view as Ob1CommercialPush
    private val titleView: TextView = view.findViewById(CommercialPushResIds.titleId)
    private val mainLayout: ConstraintLayout = view.findViewById(CommercialPushResIds.mainLayoutId)
    private val actionButton: Button = view.findViewById(CommercialPushResIds.actionButtonId)
    private val iconView: ImageView = view.findViewById(CommercialPushResIds.iconId)


    override fun bindItem(pos: Int) {
        val item = items[pos] as ItemCommercialPush
        commercialPush.setStatus(item.status)

        // When bgColor is null, the layout background is left as it was.
        item.bgColor?.let {backgroundcolor ->
            mainLayout.setBackgroundColor(Ob1UIUtils.getRessourceColor(fragment.requireContext(), backgroundcolor))
        }

        // commercial push
        commercialPush.setTitleAndLabel(item.title, item.description)
        // buttonLabel is a string resource id; null passes null to setAction.
        commercialPush.setAction(item.buttonLabel?.let { fragment.requireContext().getString(it) })

        // The outer let returns whatever drawable?.let returns, so the icon is hidden when the key
        // or its resource id is null, and also when no drawable is found for the resolved
        // attribute.
        item.equipmentKey?.mapUcpIconResId?.let { resId ->
            iconView.visibility = View.VISIBLE
            val resourceColor = Ob1UIUtils.getRessourceColor(fragment.requireContext(), ColorResources.iconColor)
            val drawable = fragment.requireContext().getDrawable(UiUtils.getResourceIdFromAttr(fragment.requireContext(), resId))
            drawable?.let {
                iconView.setColorFilter(resourceColor)
                iconView.setImageDrawable(it)
            }
        } ?: run {
            iconView.visibility = View.GONE
        }

        actionButton.setSafeClickListener {
            val link = item.link
            if (link != null) {
                // The button's displayed text is used as both the item id and the category
                // analytics values, while the content type and name come from the item.
                val analElement = actionButton.text.toString()
                LinkProvider(link).launchWithAnalyticsDefaults(
                        fragment.requireContext(),
                        item.contentType,
                        analElement,
                        analElement,
                        item.itemName,
                        cid = equipmentKey
                )
            }
        }
    }
}
