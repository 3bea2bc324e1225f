/*
 * Binds the survey banner row. The adapter item at the position is treated as a Link, and the
 * action button sends a "sondage"/"participer" analytics event and then navigates to that link.
 */
package com.orange.care.app.ui.notification.recycler.holder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.ui.link.LinkNavigator
import com.orange.care.app.ui.notification.recycler.NotifCenterRecyclerAdapter
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.common.data.link.Link
import com.orange.orangeetmoi.R.id as ViewIds

class ViewHolderSurveyBanner(private val notifCenterRecyclerAdapter: NotifCenterRecyclerAdapter, v: View) : RecyclerView.ViewHolder(v) {
    val actionButton : Button

    init {
        actionButton = v.findViewById<Button>(ViewIds.common_survey_bt_action)
    }

    fun bindSurvey(position: Int) {
        // The cast assumes a Link sits at this position. Each bind replaces the click listener, so
        // it targets the current item's link.
        val surveyLink = notifCenterRecyclerAdapter.getItems()[position] as Link
        actionButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent( "sondage", "participer", "notification_liste", "notification")

            LinkNavigator(surveyLink).navigate(notifCenterRecyclerAdapter.getContext())
        }
    }
}
