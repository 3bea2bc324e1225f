/*
 * Click handler for a suggested destination pass: launches the given link with analytics built
 * from the pass id and the result fragment's page name and contract id.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.core.model.link.Link
import com.orange.care.o2.model.o2.globetrotter.O2DestinationPass

internal class HandleSuggestedPassAction(private val link: Link,
                                         private val fragment: O2GlobeTrotterResultFragment,
                                         private val pass: O2DestinationPass) : (View) -> Unit {

    override fun invoke(view: View) {
        // A pass with id 3 yields "pass_3" for both labels.
        LinkProvider(link).launchWithAnalyticsDefaults(fragment.requireContext(),
            "pass_${pass.id}", "pass_${pass.id}", "nr", fragment.pageName,
            cid = fragment.contractId)
    }
}
