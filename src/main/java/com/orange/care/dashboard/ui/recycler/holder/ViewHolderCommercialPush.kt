/*
 * Shows a DashboardPush as a commercial push card inside a dashboard recycler row. bind casts the
 * item at the position and hands it to fillCommercial, which first resets the icon and then fills
 * the icon, title and action button from the push. Tapping the button opens the push link with
 * analytics fields. For a push with an advTracker, the tap also posts a click event first, and
 * each bind sends a display event.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import app.common3.ImageLoader
import app.common3.UiUtils
import app.dashboard.holder.DashboardViewHolder
import app.dashboard.holder.PushAnalytics
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardPush
import com.orange.ob1.R
import com.orange.ob1.ui.Ob1CommercialPush
import dashboard.DashboardRecyclerAdapter
import app.core.resources.AttrIds
import notification.NotifCenterModule

class ViewHolderCommercialPush(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) :
    DashboardViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Card view looked up once in the row. Every bind writes into the same instance.
     */
    val commercialView: Ob1CommercialPush = v.findViewById(R.id.dashboard_new_commercial_push)

    override fun bind(position: Int) {
        // The item is cast to a nullable DashboardPush, so a null entry reaches fillCommercial and
        // leaves the card untouched.
        fillCommercial(items[position] as DashboardPush?)
    }

    fun fillCommercial(push: DashboardPush?) {
        push ?: return

        // The icon is hidden and its tint cleared before anything else. A recycled row that showed
        // an image for an earlier push then shows none when this push has no imageUrl.
        commercialView.ivIcon?.visibility = View.GONE
        commercialView.ivIcon?.colorFilter = null

        push.imageUrl?.let {
            commercialView.ivIcon?.visibility = View.VISIBLE
            ImageLoader.loadImage(push.imageUrl, commercialView.ivIcon, 0, context)
            // The tint is read from the theme attribute, so the loaded image takes the theme's
            // push icon color.
            commercialView.ivIcon?.setColorFilter(
                UiUtils.getColorFromAttr(context, AttrIds.commercialPushIconTint)
            )
        }

        val titles = push.content
        if (!titles.isNullOrEmpty()) {
            // Only the first entry of content is shown; an empty list shows no title.
            commercialView.setTitleAndLabel(titles[0], null)
            commercialView.tvTitle?.setTextAppearance(R.style.textstyle_oBodyBigBold)
        }
        // A null or empty urlLabel falls back to the fixed label, so the button always carries
        // text.
        commercialView.setAction(push.urlLabel.takeIf { !it.isNullOrEmpty() } ?: "En profiter")
        commercialView.btAction?.setSafeClickListener {
            // Only pushes with an advTracker report the tap, and they do so before the link is
            // launched.
            if (push.advTracker != null) {
                NotifCenterModule.getManager().postCappingWithImage(
                    "click",
                    PushAnalytics.getAnalyticsLabel(push),
                    PushAnalytics.buildPushCode(push),
                    push.imageUrl,
                    push.advTracker,
                    push.cid
                )
            }

            LinkProvider(push.link)
                .launchWithAnalyticsDefaults(
                    context,
                    PushAnalytics.getCategoryTag(push),
                    PushAnalytics.buildPushCode(push),
                    "zone_info",
                    "dashboard_accueil",
                    cid = push.cid
                )
        }
        // This runs each time the row is bound, not on tap, so a push bound again reports another
        // display.
        if (push.advTracker != null) {
            AnalyticsManager.sendAdvise(
                type = "display",
                zid = PushAnalytics.getAnalyticsLabel(push),
                code = PushAnalytics.buildPushCode(push),
                imgUrl = push.imageUrl,
                advTracker = push.advTracker
            )
        }
    }
}
