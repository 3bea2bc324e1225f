/*
 * Binds a text-only push card with a title, the first content line and an action button. Unlike
 * the image card, the display advise and the click capping event are sent for every push, with
 * advTracker passed even when it is null. A click posts the capping event first and then opens the
 * push link.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardPush
import app.dashboard.holder.DashboardViewHolder
import app.dashboard.holder.PushAnalytics
import app.analytics.LinkProvider
import notification.NotifCenterModule
import com.orange.orangeetmoi.R

class ViewHolderPushRedirect(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    val titleView: TextView? = v.findViewById(R.id.redirect_title)
    val contentView: TextView? = v.findViewById(R.id.redirect_content)
    val actionButton: Button? = v.findViewById(R.id.redirect_button)

    override fun bind(position: Int) {
        // Non-push items cast to null, and fillMegapush returns at its first line without changing
        // the views.
        fillMegapush(items[position] as? DashboardPush)
    }

    fun fillMegapush(push: DashboardPush?) {
        val megapush = push ?: return
        titleView?.text = megapush.title

        // Blanking first means a push whose content is null or empty shows no text left from an
        // earlier bind.
        contentView?.text = ""
        megapush.content?.let { pushContent ->
            if (pushContent.isNotEmpty()) {
                contentView?.text = pushContent[0]
            }
        }

        actionButton?.text = megapush.urlLabel

        // put link as clicklistener
        actionButton?.setSafeClickListener {
            // notifcenter
            NotifCenterModule.getManager().postCappingWithImage("click", PushAnalytics.getAnalyticsLabel(megapush), PushAnalytics.buildPushCode(megapush), megapush.imageUrl, megapush.advTracker, megapush.cid)

            // This runs after the capping post, and the push cid goes along with the analytics
            // defaults.
            LinkProvider(megapush.link).launchWithAnalyticsDefaults(context, cid = megapush.cid)
        }
        // Send display event
        AnalyticsManager.sendAdvise("display", PushAnalytics.getAnalyticsLabel(megapush), PushAnalytics.buildPushCode(megapush), megapush.imageUrl, megapush.advTracker)
    }
}
