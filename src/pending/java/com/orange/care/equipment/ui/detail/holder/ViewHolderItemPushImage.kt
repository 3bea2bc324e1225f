/*
 * Binds a large image push card, an ItemPushImage, into a subtitle-bar title, optional small and
 * medium images, a subtitle, a description, an action button, a divider and a legal notice. The
 * images are theme attributes that ThemeUtils resolves to drawables. As with the plain push card,
 * the button sends the item's analytics fields and then launches its link if one is set.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.care.main.common.navigation.link.LinkLauncher
import app.care.main.common.util.ThemeUtils
import app.care.main.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import app.care.main.equipment.ui.detail.base.BaseFragment
import app.care.main.equipment.ui.detail.data.ItemPushImage
import app.care.main.resources.ViewIds
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

class ViewHolderItemPushImage(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) : BaseFragment(equipmentDisplayRecyclerAdapter, v) {

    private val title: Ob1SubtitleBarBigTextView = v.findViewById(ViewIds.common_item_big_push_push_image_tv_title)
    /**
     * Declared nullable because the inflated layout may lack either image view; the safe calls in
     * onBindViewHolder then skip the one that is missing.
     */
    private val smallImage: ImageView? = v.findViewById(ViewIds.common_item_big_push_push_small_image_iv_img)
    private val mediumImage: ImageView? = v.findViewById(ViewIds.common_item_big_push_push_medium_image_iv_img)
    private val subtitle: TextView = v.findViewById(ViewIds.common_item_big_push_push_image_tv_subtitle)
    private val description: TextView = v.findViewById(ViewIds.common_item_big_push_push_image_tv_description)
    private val actionButton: Button = v.findViewById(ViewIds.common_item_big_push_push_image_bt_action)
    private val divider: View = v.findViewById(ViewIds.common_item_big_push_push_image_divider)
    private val legalNotice: TextView = v.findViewById(ViewIds.common_item_big_push_push_tv_legal_notice)

    override fun onBindViewHolder(position: Int) {
        val itemPushImage = items[position] as ItemPushImage

        // With no title the label is cleared, so a recycled card does not show the previous
        // item's title.
        title.label = itemPushImage.item.title ?: ""

        subtitle.text = itemPushImage.subtitle
        // smallImage and mediumImage hold theme attribute ids, which getAttrResourceId turns into
        // the drawable resource for the current theme before the image is set.
        smallImage?.setImageResource(ThemeUtils.getAttrResourceId(equipmentFragment.requireContext(), itemPushImage.smallImage))
        mediumImage?.setImageResource(ThemeUtils.getAttrResourceId(equipmentFragment.requireContext(), itemPushImage.mediumImage))

        description.text = itemPushImage.description
        // A null actionLabel leaves the button with null text; otherwise the string resource id is
        // resolved with the fragment's context.
        actionButton.text = itemPushImage.actionLabel?.let { equipmentFragment.requireContext().getString(it) }

        // the legal notice is always hidden
        legalNotice.visibility = View.GONE

        divider.visibility = if (itemPushImage.showDivider) View.VISIBLE else View.GONE

        // Registered again on each bind so a click uses the item shown now; with no link, only the
        // analytics event is sent.
        actionButton.setSafeOnClickListener {

            // analytics
            AnalyticsManager.sendSelectContent(
                itemPushImage.contentType,
                itemPushImage.itemId,
                itemPushImage.itemName,
                itemPushImage.itemCategory
            )

            val action = itemPushImage.item.link
            action?.let {
                // No link reference currently used
                LinkLauncher(it).launch(equipmentFragment.requireContext())
            }
        }
    }
}
