/*
 * Renders one Notif from the adapter's data as a list item and wires its tap. Binding sets the
 * status badge from the functional icon and loads the image or the theme's default icon, tinted in
 * dark theme. The title is bold until the notif has been clicked, and the offer and formatted line
 * number appear only when both exist. A tap marks the notif clicked in the adapter's response and
 * in the current notif center, sends select-content, capping and advise events, then opens the
 * notif's link. Each bind also sends a display advise event.
 */
package com.orange.care.notification.ui.recycler.holder

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.notification.model.Notif
import com.orange.care.notification.model.NotifFunctionalIcon
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemImageSize
import com.orange.ob1.ui.Ob1ListItemStatus
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.analytics.LinkProvider
import app.core.resources.AttrIds
import app.core.resources.ViewIds
import app.common3.ImageLoader
import app.common3.UiUtils
import notification.NotifCenterModule
import notification.ui.NotifCenterRecyclerAdapter

class ViewHolderNotif(private val adapter: NotifCenterRecyclerAdapter, v: View) : RecyclerView.ViewHolder(v) {

    private val listItem: Ob1ListItem = v.findViewById<Ob1ListItem>(ViewIds.notif_list_item)

    fun bind(position: Int) {
        // The position must index a Notif in adapter.data; any other item type there makes this
        // cast throw.
        val notif = adapter.data[position] as Notif

        listItem.setImageSize(Ob1ListItemImageSize.NORMAL)

        var status = Ob1ListItemStatus.NO_STATUS
        // Status is reset first because holders are recycled. Otherwise a notif without an icon
        // would keep the previous row's status.
        listItem.setStatus(status)
        notif.functionalIcon?.let {
            // NONE reaches the else branch and keeps NO_STATUS.
            status = when(it) {
                NotifFunctionalIcon.SUCCESS -> Ob1ListItemStatus.SUCCESS
                NotifFunctionalIcon.ERROR -> Ob1ListItemStatus.ERROR
                NotifFunctionalIcon.INFO -> Ob1ListItemStatus.INFO
                NotifFunctionalIcon.WARNING -> Ob1ListItemStatus.WARNING
                else -> status
            }
            listItem.setStatus(status)
        }
        listItem.tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(adapter.context, AttrIds.description_text_color))


        // Without an image URL, the theme's default icon is set directly and the view is made
        // visible.
        if (notif.imgUrl != null) {
            ImageLoader.loadImage(notif.getImgResParsed(adapter.context), listItem.ivDrawableLeft, UiUtils.getResourceIdFromAttr(adapter.context, AttrIds.default_notif_icon), adapter.context)
        } else {
            listItem.ivDrawableLeft.visibility = View.VISIBLE
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(adapter.context, AttrIds.default_notif_icon))
        }
        // Tint applies only in dark theme; otherwise any filter left from an earlier bind is
        // removed.
        if (UIUtils.isDarkThemeEnabled(adapter.context)) {
            listItem.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(adapter.context, AttrIds.icon_tint_color))
        } else {
            listItem.ivDrawableLeft.colorFilter = null
        }

        listItem.tvTitle.text = notif.content
        listItem.tvTitle.maxLines = Int.MAX_VALUE
        if (notif.contentForAccessibility != null) {
            listItem.tvTitle.contentDescription = notif.contentForAccessibility
        } else {
            listItem.tvTitle.contentDescription = null
        }
        // A null alreadyClicked counts as unread, so the title is bold. The text appearance is
        // applied first, then the weight is set on the resulting typeface.
        if (notif.alreadyClicked == true) {
            listItem.tvTitle.setTextAppearance(adapter.context, UiUtils.getResourceIdFromAttr(adapter.context, AttrIds.title_text_appearance))
            listItem.tvTitle.setTypeface(listItem.tvTitle.typeface, Typeface.NORMAL)
        } else {
            listItem.tvTitle.setTextAppearance(adapter.context, UiUtils.getResourceIdFromAttr(adapter.context, AttrIds.title_text_appearance))
            listItem.tvTitle.setTypeface(listItem.tvTitle.typeface, Typeface.BOLD)
        }

        // Example: offer "X" with a line number gives "X - " followed by the number as formatted
        // by UiUtils. If either value is missing, the description is hidden.
        if (notif.offerName != null && notif.publicLineNumber != null) {
            val lineToDisplay = UiUtils.formatPhoneNumber(notif.publicLineNumber)
            listItem.tvDescription.text = notif.offerName + " - " + lineToDisplay
            listItem.tvDescription.maxLines = Int.MAX_VALUE
            listItem.tvDescription.visibility = View.VISIBLE
        } else {
            listItem.tvDescription.visibility = View.GONE
        }

        // Tracking name is the notification code, with a comma and the secondary code appended
        // when present; codes A and B give "A,B".
        var trackNotifName = if (notif.secondaryCode != null) { notif.notificationCode + "," + notif.secondaryCode } else { notif.notificationCode }

        listItem.setSafeClickListener {
            // The tapped row drops its bold title at once, without waiting for a rebind.
            listItem.tvTitle.setTextAppearance(adapter.context, UiUtils.getResourceIdFromAttr(adapter.context, AttrIds.title_text_appearance))
            listItem.tvTitle.setTypeface(listItem.tvTitle.typeface, Typeface.NORMAL)
            // Flags the notif clicked in the adapter's response; a null response or update result
            // skips the flag.
            adapter.response?.updateNotif(notif)?.alreadyClicked = true

            val notifModule = NotifCenterModule
            // The same flag is set in the manager's current notif center, again skipped on any
            // null along the chain.
            notifModule.notifCenterManager.getCurrentNotifCenter()?.updateNotif(notif)?.alreadyClicked = true

            var link = notif.link
            // An absent link yields an empty linkId for the analytics call.
            val linkId = link?.getBaseUrl() ?: ""

            // The content name appends "_" and the icon value when an icon is set; an INFO notif
            // named "A,B" is sent as "A,B_icon-info".
            AnalyticsManager.sendSelectContent("notification",
                    trackNotifName + if (notif.functionalIcon?.value != null) "_" + notif.functionalIcon?.value else "",
                    "notification_liste", linkId, cid = notif.cid)

            notifModule.notifCenterManager.postCappingItem("click", notif, null)

            AnalyticsManager.sendAdvise("click", "care-digital_global-app_tabbar_notif", trackNotifName, notif.getImgResParsed(adapter.context), notif.advTracker)
            // Launch the deeplink
            LinkProvider(link).launchWithAnalyticsDefaults(adapter.context, "notification", "lire_notification", "notification", "notification_liste", cid = notif.cid)
        }
        // Sent on every bind, so a row scrolled back into view reports its display again.
        AnalyticsManager.sendAdvise("display", "care-digital_global-app_tabbar_notif", trackNotifName, notif.getImgResParsed(adapter.context), notif.advTracker)
    }
}
