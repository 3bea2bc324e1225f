/*
 * Click handler that launches the risks link under the "paiements" category and uses the risks
 * button's current text as both analytics labels, along with the fragment's cid.
 */
package com.orange.care.bill.ui.pfd

import android.view.View
import android.widget.Button
import app.analytics.LinkProvider
import com.orange.care.core.model.link.Link

internal class PaymentStatusRisksClick(
    private val link: Link,
    private val fragment: BillPFDFragment,
    private val btRisks: Button
) : (View) -> Unit {
    override fun invoke(it: View) {
        LinkProvider(link).launchWithAnalyticsDefaults(
            fragment.requireContext(),
            "paiements",
            btRisks.text.toString(),
            btRisks.text.toString(),
            "accueil_facture",
            cid = fragment.cid
        )
    }
}
