/*
 * Turns one Action into a list row by inflating a standard Ob1ListItem and filling its title,
 * description and icon from the action. When the action has a link, a click sends an analytics
 * event and then follows the link. The page and zone values are used only in that analytics call.
 */
package com.orange.care.app.ui.family.uiutils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.data.family.Action
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus

import lib.care.base.app.ui.link.LinkNavigator
import lib.care.base.app.util.IconUtils
import lib.care.base.res.R

object ActionsUtils {

    fun buildActionView(context: Context?, group: ViewGroup?, action: Action, page: String?, zone: String?): View {
        // Because attachToRoot is false, the row is not added to group, so the caller must add the
        // returned view. The cast throws if the layout root is not an Ob1ListItem.
        val itemView = LayoutInflater.from(context).inflate(R.layout.common_list_item_standard, group, false) as Ob1ListItem
        itemView.status = Ob1ListItemStatus.NO_STATUS
        itemView.showChevron(true)
        val ivDrawableLeft = itemView.ivDrawableLeft
        val tvTitle = itemView.tvTitle
        val tvDescription = itemView.tvDescription
        // Without a label, the title keeps the layout's default text and has no content
        // description.
        action.label?.let {
            tvTitle.text = action.label
            tvTitle.contentDescription = "bouton " + action.label
        }
        // TextUtils.isEmpty treats null and empty alike, and either one hides the description with
        // GONE.
        if (!TextUtils.isEmpty(action.description)) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = action.description
        } else {
            tvDescription.visibility = View.GONE
        }

        // The icon is the theme attribute tied to the action id, resolved against context.
        ivDrawableLeft.setImageResource(IconUtils.getResIdFromAttr(context, action.id.iconAttr))
        // Rows without a link get no click listener, yet they still show a chevron.
        action.link?.let { link ->
            itemView.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(zone, action.label, page, "famille")
                // The double-bang operator throws when a null context was passed in.
                LinkNavigator(link).navigate(context!!)
            }
        }
        return itemView
    }
}
