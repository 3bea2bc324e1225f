/*
 * Provides the contract selector screen: the activity takes all its behavior from
 * HelpmeSelectorActivity and only supplies the fragment shown in its pane. Its companion builds
 * the intent that launches it.
 */
package com.orange.care.core.ui.selector

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.routing.selector.ContractSelectorFragment
import app.routing.selector.HelpmeSelectorActivity
import com.orange.care.core.model.link.Link

class ContractSelectorActivity : HelpmeSelectorActivity() {
    /**
     * Returns a new ContractSelectorFragment on each call, so every pane gets its own fragment
     * instance.
     */
    override fun onCreatePane(): Fragment {
        return ContractSelectorFragment()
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
            rawUrl: String,
            link: Link? = null,
            shouldDisplayFooter: Boolean? = true,
            startForResult: Boolean? = false,
            fromPocPhygital: Boolean? = false
        ): Intent {
            // Aims the intent at this class and passes every argument through unchanged, in the
            // order the shared builder expects; rawUrl is required here, unlike in the usage
            // selector.
            return HelpmeSelectorActivity.Companion.buildIntent(
                Intent(context, ContractSelectorActivity::class.java),
                deeplink,
                brandFilter,
                statusFilter,
                verticalFilter,
                contractSelectorType,
                marketTypeFilter,
                rawUrl,
                link,
                shouldDisplayFooter,
                startForResult,
                fromPocPhygital)
        }
    }
}
