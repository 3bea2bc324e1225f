/*
 * Click handler for a suggested destination option: launches the given link, tagging analytics
 * with the option id and the result fragment's page name and contract id.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.core.model.link.Link
import com.orange.care.o2.model.o2.globetrotter.O2DestinationOption

internal class HandleSuggestedOptionAction(private val link: Link,
                                           private val fragment: O2GlobeTrotterResultFragment,
                                           private val option: O2DestinationOption) : (View) -> Unit {

    override fun invoke(v: View) {
        // Both labels come from the option id, so an option with id 12 logs "option_12" twice.
        LinkProvider(link).launchWithAnalyticsDefaults(fragment.requireContext(),
            "option_${option.id}", "option_${option.id}", "nr",
            fragment.pageName, cid = fragment.contractId)
    }
}
