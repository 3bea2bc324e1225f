/*
 * Click handler that launches the payment link and uses the button's current text as both
 * analytics labels under "tout sur vos factures".
 */
package com.orange.care.bill.ui.pfd

import android.view.View
import android.widget.Button
import app.analytics.LinkProvider
import com.orange.care.core.model.link.Link

internal class PaymentStatusButtonClick(
    private val linkPayment: Link,
    private val fragment: BillPFDFragment,
    private val buttonAction: Button
) : (View) -> Unit {
    override fun invoke(it: View) {
        LinkProvider(
            linkPayment
        ).launchWithAnalyticsDefaults(
            fragment.requireContext(),
            "tout sur vos factures",
            buttonAction.text.toString(),
            buttonAction.text.toString(),
            "accueil_facture",
            cid = fragment.cid
        )
    }
}
