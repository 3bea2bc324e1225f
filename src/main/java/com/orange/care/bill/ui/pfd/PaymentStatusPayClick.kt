/*
 * Click handler that sends a select-content event labelled with the payment button's text, then
 * starts the customer payment activity for the fragment's cid.
 */
package com.orange.care.bill.ui.pfd

import android.view.View
import com.orange.care.bill.ui.BillCustomerPaymentActivity
import com.orange.care.core.tools.analytics.AnalyticsManager
import app.core.resources.ViewIds
import android.widget.Button

internal class PaymentStatusPayClick(
    private val rootView: View,
    private val fragment: BillPFDFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The cast throws if the view with this id is missing or is not a Button. The event is
        // sent before the activity starts.
        AnalyticsManager.sendSelectContent(
            "paiements",
            (rootView.findViewById<View>(ViewIds.bt_customer_billing_payment) as Button).text.toString(),
            "accueil_facture",
            "factures",
            cid = fragment.cid
        )

        BillCustomerPaymentActivity.start(fragment.requireContext(), fragment.cid)
    }
}
