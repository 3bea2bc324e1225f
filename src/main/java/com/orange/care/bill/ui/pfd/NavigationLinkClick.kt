/*
 * Click handler for a navigation link. It fills a blank webview title with the localized label of
 * the link id, then launches the generated link and reports that label under the "tout sur vos
 * factures" category.
 */
package com.orange.care.bill.ui.pfd

import android.text.TextUtils
import android.view.View
import app.analytics.LinkProvider
import com.orange.care.bill.model.NavigationLink
import com.orange.care.bill.model.NavigationLinkId

internal class NavigationLinkClick(
    private val navigationLink: NavigationLink,
    private val fragment: BillPFDFragment,
    private val navigationLinkId: NavigationLinkId
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The !! throws NullPointerException when the link has no generated app link.
        val generatedAppLink = navigationLink.generatedAppLink!!
        if (generatedAppLink.webview != null)
            // TextUtils.isEmpty treats both null and an empty title as missing, unlike the
            // null-only checks in the sibling handlers.
            if (TextUtils.isEmpty(generatedAppLink.webview!!.title))
                generatedAppLink.webview!!.title =
                    fragment.requireContext().resources.getString(navigationLinkId.navLabel)
        LinkProvider(navigationLink.generatedAppLink).launchWithAnalyticsDefaults(
            fragment.requireContext(),
            "tout sur vos factures",
            fragment.requireContext().resources.getString(navigationLinkId.navLabel),
            fragment.requireContext().resources.getString(navigationLinkId.navLabel),
            "accueil_facture",
            cid = fragment.cid
        )
    }
}
