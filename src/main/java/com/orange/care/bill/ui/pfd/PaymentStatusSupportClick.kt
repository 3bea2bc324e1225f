/*
 * Click handler for a payment support item. It titles the webview from the item when it has no
 * title, launches the item's app link under "paiements" with the item title as both labels, and
 * flags the bills-and-payment manager for reload.
 */
package com.orange.care.bill.ui.pfd

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.bill.model.bill.zoom.BillSupportItem
import com.orange.care.core.business.SessionManager

internal class PaymentStatusSupportClick(
    private val billSupportItem: BillSupportItem,
    private val fragment: BillPFDFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The safe call skips titling when appLink is null, but the launch below still runs with
        // that null link.
        if (billSupportItem.appLink?.webview != null)
            if (billSupportItem.appLink!!.webview!!.title == null)
                billSupportItem.appLink!!.webview!!.title = billSupportItem.title
        LinkProvider(billSupportItem.appLink).launchWithAnalyticsDefaults(
            fragment.requireContext(),
            "paiements",
            billSupportItem.title,
            billSupportItem.title,

            "accueil_facture",
            cid = fragment.cid
        )
        (SessionManager.getBillsAndPaymentManager(fragment.cid)).shouldReload = true
    }
}
