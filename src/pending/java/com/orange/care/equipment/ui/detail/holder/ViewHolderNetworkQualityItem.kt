/*
 * Binds the network-quality row of the equipment detail into an Ob1ListItem: a title, an optional
 * description, a chevron that is always shown, and a left icon chosen from the item's level. A
 * click sends the item's analytics fields and then, if a link exists, fills a missing webview
 * title with the row title and launches the link. The loading icon is passed to
 * NsruCipherHelper.setAnimatedImage, while the other icons are set as plain resources with any
 * tint removed.
 */
package com.orange.care.equipment.ui.detail.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import app.care.main.common.navigation.link.LinkLauncher
import app.care.main.common.util.NsruCipherHelper
import app.care.main.common.util.ThemeUtils
import app.care.main.equipment.ui.detail.EquipmentDisplayRecyclerAdapter
import app.care.main.equipment.ui.detail.base.BaseFragment
import app.care.main.resources.Drawables
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.equipment.ui.detail.data.NetworkQualityItem
import com.orange.ob1.ui.Ob1ListItem

/**
 * Network quality section for equipment detail
 */
internal class ViewHolderNetworkQualityItem(private val context: Context, equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) : BaseFragment(equipmentDisplayRecyclerAdapter, v) {

    private val listItem = v as Ob1ListItem

    override fun onBindViewHolder(position: Int) {
        val item = items[position] as NetworkQualityItem
        // every section item is expected to have an id
        item.id!!
        // Only the last row of a section drops its separator.
        if (item.lastItem) {
            listItem.showSeparator(false)
        } else {
            listItem.showSeparator(true)
        }
        listItem.showChevron(true)
        listItem.tvTitle.text = item.title
        // The complement is always hidden here, and the click handler below is always set.
        listItem.tvComplement.visibility = View.GONE
        listItem.setSafeOnClickListener {
            // analytics
            AnalyticsManager.sendSelectContent(
                item.contentType,
                item.itemId,
                item.itemName,
                item.itemCategory
            )

            val link = item.link
            if (link != null) {
                // default the webview title to the item title
                if (link.getLinkFromReference()?.webview?.title == null) {
                    link.getLinkFromReference()?.webview?.title = item.title
                }

                LinkLauncher(link).launch(equipmentFragment.requireContext())
            }
        }
        if (TextUtils.isEmpty(item.description)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = item.description
        }

        // Levels map to colours: -1 is loading, 0 to 2 red, 3 yellow, 4 and 5 green; any other
        // value, such as 6 or -2, falls back to the plain connection icon.
        val iconId = when (item.level) {

            -1   -> Drawables.ico_m_connection_loading

            0, 1, 2 -> Drawables.ico_m_connection_red

            3    -> Drawables.ico_m_connection_yellow

            4, 5 -> Drawables.ico_m_connection_green

            else -> Drawables.ico_m_connection
        }

        // The icon view is always made visible here, since every level resolves to some icon.
        listItem.ivDrawableLeft.visibility = View.VISIBLE
        // specific for loading
        if (iconId == Drawables.ico_m_connection_loading) {
            NsruCipherHelper.setAnimatedImage(listItem.ivDrawableLeft, ThemeUtils.getAttrResourceId(equipmentFragment.context, iconId))
        } else {
            listItem.ivDrawableLeft.setImageResource(ThemeUtils.getAttrResourceId(equipmentFragment.context, iconId))
            // Clears any tint list left by a recycled row on both the view and its drawable.
            listItem.ivDrawableLeft!!.imageTintList = null
            DrawableCompat.setTintList(listItem.ivDrawableLeft.drawable, null)
        }
    }
}
