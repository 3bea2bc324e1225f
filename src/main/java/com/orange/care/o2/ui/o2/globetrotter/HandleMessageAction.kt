/*
 * Click handler that launches the link held in a flag info and logs it with that info's link label
 * plus the result fragment's page name and contract id.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.o2.model.o2.globetrotter.O2FlagInfo

internal class HandleMessageAction constructor(private val flagInfo: O2FlagInfo, private val fragment: O2GlobeTrotterResultFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        LinkProvider(flagInfo.link).launchWithAnalyticsDefaults(fragment.requireContext(),
            "autoriser_communication", flagInfo.linkLabel, "nr", fragment.pageName,
            cid = fragment.contractId)
    }
}
