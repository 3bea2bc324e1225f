/*
 * Builds one clickable list row for an Action. The label becomes the title and its spoken label,
 * and the description is shown only when it is non-empty. The icon comes from a theme attribute,
 * and a click opens the action's link with tracking arguments.
 */
package com.orange.care.family.ui.uiutils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.core.resources.LayoutIds
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.family.model.Action
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus

object ActionsUtils {

    fun buildActionView(context: Context?, parentView: ViewGroup?, action: Action, page: String?, zone: String?): View {
        // With attachToRoot false, the row is only measured against parentView and returned
        // unattached, so the caller must add it.
        val view = LayoutInflater.from(context).inflate(LayoutIds.actionListItem, parentView, false)
        val item = view as Ob1ListItem
        item.setStatus(Ob1ListItemStatus.NO_STATUS)
        item.showChevron(true)

        val ivDrawableLeft = item.ivDrawableLeft
        val tvTitle = item.tvTitle
        val tvDescription = item.tvDescription

        action.label?.apply {
            tvTitle.text = this
            tvTitle.contentDescription = "bouton $this"
        }

        if (!TextUtils.isEmpty(action.description)) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = action.description
        } else {
            tvDescription.visibility = View.GONE
        }

        // The action id picks a theme attribute, which is resolved against the context's theme
        // into a drawable resource id.
        val iconResId = UiUtils.getResourceIdFromAttr(context!!, action.id.getIconAttr())
        ivDrawableLeft.setImageResource(iconResId)

        // Without a link, no click listener is set, so the row does nothing on tap even though it
        // shows a chevron.
        action.link?.apply {
            item.setSafeClickListener {
                val linkProvider = LinkProvider(this)
                // The page and zone from the caller are passed on together with the label and the
                // fixed section string "famille".
                linkProvider.launch(context!!, zone, action.label, page, "famille")
            }
        }

        return view
    }
}
