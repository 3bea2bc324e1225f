/*
 * Provides the usage selector screen: on creation it sends a view event to analytics, its pane is
 * a UsageSelectorFragment, and its companion builds the launch intent through the shared selector
 * builder.
 */
package com.orange.care.core.ui.selector

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.routing.selector.HelpmeSelectorActivity
import app.routing.selector.UsageSelectorFragment
import com.orange.care.core.tools.analytics.AnalyticsManager

class UsageSelectorActivity : HelpmeSelectorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the event is sent on every creation, including when the
        // activity is recreated after a configuration change.
        AnalyticsManager.sendViewItem(
            "selecteur_usage",
            "selecteur_usage",
            "selecteur_usage")
    }

    override fun onCreatePane(): Fragment {
        return UsageSelectorFragment()
    }

    companion object {
        fun buildIntent(
            context: Context?,
            deeplink: String,
            brandFilter: String? = null,
            statusFilter: String? = null,
            verticalFilter: String? = null,
            contractSelectorType: String? = null,
            marketTypeFilter: String? = null,
            rawUrl: String? = null,
        ): Intent {
            // Unlike the contract selector builder, no link, footer, for-result or fromPocPhygital
            // values are passed, so whatever the shared builder does when these are omitted
            // applies.
            return HelpmeSelectorActivity.buildIntent(
                Intent(context, UsageSelectorActivity::class.java),
                deeplink,
                brandFilter,
                statusFilter,
                verticalFilter,
                contractSelectorType,
                marketTypeFilter,
                rawUrl
            )
        }
    }
}
