/*
 * Click handler that opens an advice link, with analytics taken from the survey's button label and
 * the result fragment's page name and contract id.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Link

internal class HandleBigPushAdviseAction constructor(private val link: Link, private val fragment: O2GlobeTrotterResultFragment, private val survey: Survey) : (View) -> Unit {
    override fun invoke(view: View) {
        // requireContext throws if the fragment is no longer attached when the click arrives.
        LinkProvider(link).launchWithAnalyticsDefaults(fragment.requireContext(),
            "faq_conseils_voyage", survey.buttonLabel, "nr", fragment.pageName,
            cid = fragment.contractId)
    }
}
