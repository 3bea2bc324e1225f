/*
 * Click handler that opens a payment-status link, titles its webview with the button text when it
 * has no title, and then flags the bills-and-payment manager for this cid to reload.
 */
package com.orange.care.bill.ui.pfd

import android.view.View
import android.widget.Button
import app.analytics.LinkProvider
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link

internal class PaymentStatusLinkClick(
    private val link: Link,
    private val buttonAction: Button,
    private val fragment: BillPFDFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (link.webview != null)
            // Only a null title is replaced, so an empty string is kept as it is.
            if (link.webview!!.title == null)
                link.webview!!.title = buttonAction.text.toString()
        LinkProvider(
            link
        ).launchWithAnalyticsDefaults(
            fragment.requireContext(),
            "tout sur vos factures",
            buttonAction.text.toString(),
            buttonAction.text.toString(),
            "accueil_facture",
            cid = fragment.cid
        )
        (SessionManager.getBillsAndPaymentManager(fragment.cid)).shouldReload = true
    }
}
