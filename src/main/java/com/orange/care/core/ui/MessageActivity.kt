/*
 * Shows a confirmation screen built from intent extras: a title, a message and a feedback status.
 * When the toolbar navigation is tapped, it closes and logs an analytics event. createIntent and
 * onCreate share the same extra keys, so they must change together. onCreate fills the fields
 * before super.onCreate, so onCreatePane can hand them to GenericErrorFragment.
 */
package com.orange.care.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.helpme.business.HelpmeContext
import com.orange.ob1.ui.Ob1FeedbackView.FeedbackStatus

class MessageActivity : SinglePaneActivity() {

    var message: String? = null
    var messageTitle: String? = null
    var status: FeedbackStatus? = null
    var analyticsItem: String? = null
    var analyticsCategory: String? = null

    override val helpmeContext = HelpmeContext(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        setTitle("Confirmation")
        messageTitle = intent.extras!!.getString("extra_title")
        message = intent.extras!!.getString("extra_message")
        // The status travels as a Serializable extra; an absent key yields null, which the
        // nullable cast lets through.
        status = intent.extras!!.getSerializable("extra_status") as FeedbackStatus?
        analyticsItem = intent.extras!!.getString("extra_analytics_item") ?: "unknown_item"
        // Absent analytics extras fall back to placeholder labels, so the event always carries
        // non-null item and category strings.
        analyticsCategory = intent.extras!!.getString("extra_analytics_cat") ?: "unknown_category"
        super.onCreate(savedInstanceState)
        // Attached after super.onCreate; if toolbar is null, no close handler is installed.
        toolbar?.setNavigationOnClickListener(::onNavigationClick)
    }

    override fun onCreatePane(): Fragment {
        return GenericErrorFragment.newInstance(messageTitle, message, status)
    }

    private fun onNavigationClick(view: View) {
        finish()
        // finish() only schedules the close, so the analytics event still runs afterwards with the
        // stored labels.
        AnalyticsManager.sendSelectContent("navigation", "fermer", analyticsItem, analyticsCategory)
    }

    companion object {
        fun createIntent(
            context: Context?,
            title: String?,
            message: String?,
            status: FeedbackStatus?,
            analyticsItem: String?,
            analyticsCategory: String?
        ): Intent {
            val intent = Intent(context, MessageActivity::class.java)
            intent.putExtra("extra_message", message)
            intent.putExtra("extra_title", title)
            intent.putExtra("extra_status", status)
            intent.putExtra("extra_analytics_item", analyticsItem)
            intent.putExtra("extra_analytics_cat", analyticsCategory)
            return intent
        }
    }
}
