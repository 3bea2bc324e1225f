/*
 * Binds a priority push row that also reports events. The item's image reference is parsed once
 * and loaded with Glide when usable. The title, subtitle and button label are filled, and a
 * "display" advise is sent at the end of each bind. A click sends a "click" advise and posts a
 * "click" capping before opening the link, so both are recorded even when the item has no link.
 */
package com.orange.care.equipment.ui.detail.holder

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import com.orange.care.equipment.ui.detail.data.item.ItemPushPriority
import app.analytics.LinkProvider
import app.core.resources.ViewIds
import equipment.detail.holders.EquipmentItemViewHolder

class VhItemPushPriority(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {

    val titleView: TextView = v.findViewById(ViewIds.push_priority_tv_title)
    val imageView: ImageView? = v.findViewById(ViewIds.push_priority_iv_image)

    val subtitleView: TextView = v.findViewById(ViewIds.push_priority_tv_subtitle)
    val actionButton: Button = v.findViewById(ViewIds.push_priority_bt_action)

    override fun bindItem(position: Int) {
        val item = items[position] as ItemPushPriority
        val context = equipmentFragment.requireContext()
        // Computed once so the image load and both advise calls use the same value.
        val imgIdRes = item.getImgResParsed(context)

        // Only a non-null title replaces the current text.
        item.title?.let { titleView.text = it }

        subtitleView.text = item.description

        // Loading needs an imageUrl, an image view in this layout and a non-empty parsed
        // reference; TextUtils.isEmpty counts null as empty too.
        if (item.imageUrl != null && imageView != null && !TextUtils.isEmpty(imgIdRes)) {
            Glide.with(equipmentFragment.requireContext())
                .load(imgIdRes)
                .thumbnail(Glide.with(equipmentFragment.requireContext()).load(0))
                .into(imageView)
        }
        val label = item.urlLabel
        // Without urlLabel the button keeps its current text.
        if (label != null) {
            actionButton.text = label
        }
        actionButton.setOnSafeClickListener {
            item.sendAdvise("click", item, imgIdRes)
            item.postCapping("click")
            item.link?.let {
                val linkProvider = LinkProvider(it)
                linkProvider.launch(equipmentFragment.requireContext(), cid = equipmentKey)
            }
        }
        // Sent on each call to bindItem, so a row bound again reports display again.
        item.sendAdvise("display", item, imgIdRes)
    }

}
