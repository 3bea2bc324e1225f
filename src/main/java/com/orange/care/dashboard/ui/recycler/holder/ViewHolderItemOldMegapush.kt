/*
 * Fills a dashboard card from the item's megapush data: an image, a title, content text and an
 * action button. bind safe-casts the item and passes its megapush, which may be null, to fill.
 * When it is null, fill does nothing and the views keep what they showed before. Every bind with
 * data reports a display event through AnalyticsManager.sendAdvise. A button tap first posts a
 * click capping event through the notification manager, then launches the push link.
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
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.dashboard.model.DashboardItemMegapush
import app.common3.UiUtils
import app.dashboard.holder.DashboardViewHolder
import app.dashboard.holder.PushAnalytics
import app.analytics.LinkProvider
import notification.NotifCenterModule
import com.orange.orangeetmoi.R
import com.bumptech.glide.request.RequestOptions

/**
 * ViewHolder on old megapush.
 */
class ViewHolderItemOldMegapush(dashboardRecyclerAdapter: DashboardRecyclerAdapter, view: View) : DashboardViewHolder(dashboardRecyclerAdapter, view) {

    /**
     * Views are looked up once per holder and treated as nullable, so a layout without one of
     * these ids is tolerated. Every write below uses safe calls.
     */
    private val imageView = view.findViewById(R.id.megapush_image) as ImageView?
    private val titleView = view.findViewById(R.id.megapush_title) as TextView?
    private val contentView = view.findViewById<TextView>(R.id.megapush_content)
    private val actionButton = view.findViewById<Button>(R.id.megapush_button)
    override fun bind(position: Int) {
        fill((items[position] as? DashboardItem)?.megapush)
    }

    private fun fill(push: DashboardItemMegapush?) {
        if (push != null) {
            if (push.imgUrl != null) {
                // The image is only loaded when imgUrl is set; otherwise a recycled ImageView
                // is cleared of its previous image.
                val url = Uri.parse(UiUtils.buildImageUrl(push.imgUrl))
                imageView?.let {
                    // The URL comes from UiUtils.buildImageUrl applied to imgUrl. The request
                    // passed to error is used if loading that URL fails.
                    Glide.with(context).load(url).apply(RequestOptions())
                            .error(Glide.with(context).load(0))
                            .into(it)
                }
            } else {
                imageView?.let {
                    Glide.with(context).clear(it)
                    it.setImageDrawable(null)
                }
            }
            titleView?.text = push.label
            contentView?.text = push.content
            actionButton?.text = push.urlLabel
            // The listener is replaced on each bind so it captures the current push. The code from
            // PushAnalytics.buildMegapushCode is the same for the click and display events, so the
            // two match.
            actionButton?.setSafeClickListener {
                NotifCenterModule.getManager().postCappingWithImage("click", AnalyticsManager.megapushSource,
                        PushAnalytics.buildMegapushCode(push), push.imgUrl, push.advTracker, push.cid)

                LinkProvider(push.link).launchWithAnalyticsDefaults(context, cid = push.cid)
            }
            // This is sent on every bind, so scrolling the card back into view reports another
            // display.
            AnalyticsManager.sendAdvise("display", AnalyticsManager.megapushSource, PushAnalytics.buildMegapushCode(push),
                    push.imgUrl, push.advTracker)
        }
    }
}
