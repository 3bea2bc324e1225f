/*
 * Binds the survey banner row: the item at the position is a Link, and tapping the banner's button
 * opens it through LinkProvider with survey analytics labels.
 */
package com.orange.care.notification.ui.recycler.holder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.setSafeClickListener
import app.analytics.LinkProvider
import app.core.resources.ViewIds
import notification.ui.NotifCenterRecyclerAdapter

class ViewHolderSurveyBanner(private val adapter: NotifCenterRecyclerAdapter, v: View) : RecyclerView.ViewHolder(v) {
    private val button: Button = v.findViewById<Button>(ViewIds.common_survey_bt_action)

    fun bind(position: Int) {
        // The cast throws if the adapter holds any other type at this position. The link is
        // captured per bind, so a recycled holder opens the current item's link.
        val link = adapter.data[position] as Link
        button.setSafeClickListener {
            LinkProvider(link).launchWithAnalyticsDefaults(adapter.context, "sondage", "participer", "notification_liste", "notification")
        }
    }
}
