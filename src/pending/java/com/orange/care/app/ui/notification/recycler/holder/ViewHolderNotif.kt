/*
 * Binds one notification row. It reads the Notif at the given adapter position and fills an
 * Ob1ListItem with an icon, text, an accessibility description, a weight that shows read state and
 * an optional offer/line subtitle. A click logs analytics and marks the notification clicked in
 * both the adapter's response and the session's notification center response. It then tracks a
 * "click" and navigates to the notification's link.
 */
package com.orange.care.app.ui.notification.recycler.holder

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.notification.Notif
import com.orange.care.app.helper.CommonUtils
import com.orange.care.app.helper.ImageLoader
import com.orange.care.app.ui.link.LinkNavigator
import com.orange.care.app.ui.notification.recycler.NotifCenterRecyclerAdapter
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.orangeetmoi.R.drawable as Drawables
import com.orange.orangeetmoi.R.id as ViewIds
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemImageSize

class ViewHolderNotif(private val notifCenterRecyclerAdapter: NotifCenterRecyclerAdapter, v: View) : RecyclerView.ViewHolder(v) {

    val listItem: Ob1ListItem

    init {
        listItem = v.findViewById(ViewIds.notif_center_recycler_item_notif_cli_notif)
    }

    fun bindNotif(position: Int) {
        // The cast assumes the adapter routes only Notif items to this holder.
        val notif = notifCenterRecyclerAdapter.getItems()[position] as Notif

        listItem.setImageSize(Ob1ListItemImageSize.NORMAL)

        // With an imgUrl, the parsed image is loaded into the left icon and the ico_m_notification
        // id is passed along. Without one, that icon is set directly.
        if (notif.imgUrl != null) {
            ImageLoader.load(
                    notif.getImgResParsed(notifCenterRecyclerAdapter.getContext()),
                    listItem.ivDrawableLeft,
                    CommonUtils.getDrawableResId(notifCenterRecyclerAdapter.getContext(), Drawables.ico_m_notification),
                    notifCenterRecyclerAdapter.getContext()
            )

        } else {
            listItem.ivDrawableLeft.visibility = View.VISIBLE
            listItem.ivDrawableLeft.setImageResource(CommonUtils.getDrawableResId(notifCenterRecyclerAdapter.getContext(), Drawables.ico_m_notification))
        }


        listItem.tvTitle.text = notif.content
        // The description is cleared to null when absent, so a recycled row does not keep the
        // previous notification's text.
        if (notif.contentForAccessibility != null) {
            listItem.tvTitle.contentDescription = notif.contentForAccessibility!!
        } else {
            listItem.tvTitle.contentDescription = null
        }

        // Unread notifications (alreadyClicked false) are bold. Both branches set the typeface so
        // reused rows are reset.
        if (notif.alreadyClicked) {
            listItem.tvTitle.typeface = Typeface.DEFAULT
        } else {
            listItem.tvTitle.typeface = Typeface.DEFAULT_BOLD
        }

        // The subtitle appears only when both values exist, as "offer - formatted line". Otherwise
        // it is hidden.
        if (notif.offerName != null && notif.publicLineNumber != null) {
            listItem.tvDescription.text = notif.offerName!! + " - " + CommonUtils.formatDisplayLine(notif.publicLineNumber!!)
            listItem.tvDescription.visibility = View.VISIBLE

        } else {
            listItem.tvDescription.visibility = View.GONE
        }

        listItem.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("notification", "lire_notification", "notification_liste", "notification")
            // Whatever updateNotif returns is marked clicked. A null response or result skips the
            // marking. The bold state is read from alreadyClicked at bind time.
            notifCenterRecyclerAdapter.getNotifCenterResponse()?.updateNotif(notif)?.let {
                it.alreadyClicked = true
            }

            SessionManager.notifCenterManager.getNotifCenterResponse()?.updateNotif(notif)?.let {
                it.alreadyClicked = true
            }
            SessionManager.notifCenterManager.trackNotification("click", notif, null)
            LinkNavigator(notif.link).navigate(notifCenterRecyclerAdapter.getContext())
        }
    }
}
