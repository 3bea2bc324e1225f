/*
 * Click handler that opens the last bill's understand-the-bill app link with fixed analytics
 * labels, after giving its webview a title when it has none.
 */
package com.orange.care.bill.ui.pfd

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.bill.model.bill.zoom.BillHistoItem
import com.orange.care.bill.model.bill.zoom.BillSupportItem

internal class LastBillUnderstandClick(
    private val lastBill: BillHistoItem,
    private val lastBillUnderstandBill: BillSupportItem,
    private val fragment: BillPFDFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Throws NullPointerException when support, understandBill or appLink is null.
        val appLink = lastBill.support?.understandBill?.appLink!!
        if (appLink.webview != null)
            // An existing title is kept, and a null one takes the support item's title. The
            // appLink object is changed in place.
            if (appLink.webview!!.title == null)
                appLink.webview!!.title =
                    lastBillUnderstandBill.title
        LinkProvider(appLink).launchWithAnalyticsDefaults(
            fragment.requireContext(),
            "information_facture",
            "comprendre_la_facture",
            "comprendre_la_facture",
            "accueil_facture",
            cid = fragment.cid
        )
    }
}
