/*
 * Click handler that launches the direct-debit rejection link with default analytics, like the
 * plain rejection click, but also passes the fragment's cid to the launch.
 */
package com.orange.care.bill.ui.pfd

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.bill.model.PaymentSupport

internal class PaymentHistoricRejectWithCidClick(
    private val support: PaymentSupport,
    private val fragment: BillPFDFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        (LinkProvider(support.directDebitRejection?.link)).launchWithAnalyticsDefaults(
            fragment.requireContext(),
            cid = fragment.cid
        )
    }
}
