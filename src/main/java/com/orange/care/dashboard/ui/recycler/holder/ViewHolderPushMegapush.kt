/*
 * Fills a dashboard push card with an image, a title, the first content line and an action button
 * label. Each bind first clears the image view, cancelling its pending Glide request, and blanks
 * the content text, so a recycled view shows nothing from the earlier push. A display advise is
 * sent while binding, and a button click posts a capping event, but each only when the push
 * carries an ad tracker. The click always opens the push link afterwards.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardPush
import app.dashboard.holder.DashboardViewHolder
import app.dashboard.holder.PushAnalytics
import com.bumptech.glide.request.RequestOptions
import app.analytics.LinkProvider
import notification.NotifCenterModule
import com.orange.orangeetmoi.R
import app.common3.UiUtils

class ViewHolderPushMegapush(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    val imageView: ImageView? = v.findViewById(R.id.megapush_image)
    val titleView: TextView? = v.findViewById(R.id.megapush_title)
    val contentView: TextView? = v.findViewById(R.id.megapush_content)
    val actionButton: Button? = v.findViewById(R.id.megapush_button)

    override fun bind(position: Int) {
        // If the item is not a DashboardPush, the safe cast gives null and fillMegapush returns at
        // once, so none of the views are touched.
        fillMegapush(items[position] as? DashboardPush)
    }

    fun fillMegapush(push: DashboardPush?) {
        push ?: return

        //set logo
        imageView?.let { Glide.with(context).clear(it); it.setImageDrawable(null) }
        // Without an imageUrl nothing is loaded, and the view stays empty from the clearing above.
        push.imageUrl?.let { imageUrl ->
            val uri = Uri.parse(UiUtils.buildImageUrl(imageUrl))
            imageView?.let {
                // On load failure Glide is asked to load 0, which is not a valid resource, so the
                // view stays empty.
                Glide.with(context).load(uri).apply(
                    RequestOptions()
                ).error(
                    Glide.with(context).load(0)
                ).into(it)
            }
        }

        titleView?.text = push.title

        // Only the first content element is shown; null or empty content leaves this blank text.
        contentView?.text = ""
        push.content?.let { pushContent ->
            if (pushContent.isNotEmpty()) {
                contentView?.text = pushContent[0]
            }
        }

        actionButton?.text = push.urlLabel

        // put link as clicklistener
        actionButton?.setSafeClickListener {
            // Only pushes with an ad tracker report the click
            push.advTracker?.also { adv ->
                // notifcenter
                NotifCenterModule.getManager().postCappingWithImage("click", PushAnalytics.getAnalyticsLabel(push), PushAnalytics.buildPushCode(push), push.imageUrl, adv, push.cid)
            }

            // This runs whether or not the push has an ad tracker, so every click opens the link.
            LinkProvider(push.link).launchWithAnalyticsDefaults(context, cid = push.cid)
        }

        // Send display event
        push.advTracker?.also { adv ->
            AnalyticsManager.sendAdvise("display", PushAnalytics.getAnalyticsLabel(push), PushAnalytics.buildPushCode(push), push.imageUrl, adv)
        }
    }
}
