/*
 * Click handler that launches the direct-debit rejection link with default analytics and passes no
 * cid. A null rejection or link reaches LinkProvider as null.
 */
package com.orange.care.bill.ui.pfd

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.bill.model.PaymentSupport

internal class PaymentHistoricRejectClick(
    private val support: PaymentSupport,
    private val fragment: BillPFDFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        (LinkProvider(support.directDebitRejection?.link)).launchWithAnalyticsDefaults(fragment.requireContext())
    }
}
