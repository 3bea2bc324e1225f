/*
 * Binds an image push row. The item is cast to ItemPushImage, the texts and button label are set,
 * two images are resolved from theme attributes, the legal notice is hidden and the divider is
 * toggled. The image views come from nullable lookups, so a layout lacking them still binds, just
 * without those images. The button opens the item's link through LinkProvider with the item's id,
 * name and category.
 */
package com.orange.care.equipment.ui.detail.holder

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemPushImage
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.core.resources.ViewIds
import equipment.detail.holders.EquipmentItemViewHolder

class VhItemPushImage(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    val titleView: Ob1SubtitleBarBigTextView = v.findViewById(ViewIds.push_image_tv_title)
    val smallImageView: ImageView? = v.findViewById(ViewIds.push_image_iv_small)
    val mediumImageView: ImageView? = v.findViewById(ViewIds.push_image_iv_medium)
    val subtitleView: TextView = v.findViewById(ViewIds.push_image_tv_subtitle)
    val descriptionView: TextView = v.findViewById(ViewIds.push_image_tv_description)
    val actionButton: Button = v.findViewById(ViewIds.push_image_bt_action)
    val dividerView: View = v.findViewById(ViewIds.push_image_divider)
    val legalNoticeView: TextView = v.findViewById(ViewIds.push_tv_legal_notice)

    override fun bindItem(position: Int) {
        val item = items[position] as ItemPushImage
        // A null title clears the label, so a recycled view does not keep the previous title.
        titleView.setLabel(item.title ?: "")
        subtitleView.text = item.subtitle
        // smallImage holds a theme attribute id as text. It is parsed to Int and mapped by
        // UiUtils.getResourceIdFromAttr to a resource id for the fragment's context.
        item.smallImage?.let {
            val smallImageResId = it.toInt()
            smallImageView?.setImageResource(UiUtils.getResourceIdFromAttr(equipmentFragment.requireContext(), smallImageResId))
        }
        // Same parsing as the small image; the medium image is set only when both the value and
        // the view exist.
        item.mediumImage?.let {
            val mediumImageId = it.toInt()
            mediumImageView?.setImageResource(UiUtils.getResourceIdFromAttr(equipmentFragment.requireContext(), mediumImageId))
        }

        descriptionView.text = item.description

        // buttonLabel is a string resource id in text form, so it must parse as Int; null leaves
        // the button with null text.
        actionButton.text = item.buttonLabel?.toInt()?.let { equipmentFragment.requireContext().getString(it) }
        // The legal notice is hidden on each bind, whatever the item holds.
        legalNoticeView.visibility = View.GONE
        dividerView.visibility = if (item.separator) View.VISIBLE else View.GONE

        actionButton.setOnSafeClickListener {
            item.link?.let {
                val linkProvider = LinkProvider(it)
                // Unlike the plain push row, the tracking arguments come from the item's id, name
                // and category rather than the button text.
                linkProvider.launch(equipmentFragment.requireContext(), item.contentType, item.itemId, item.itemName, item.itemCategory, cid = equipmentKey)
            }
        }
    }
}
