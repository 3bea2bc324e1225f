/*
 * Click handler that chooses one of three analytics variant labels from the last bill's level-2
 * lines, then opens the bot link and reports that label as both analytics values. The branches are
 * checked in order, so a line flagged "E" wins over an out-of-plan charge even when both are
 * present.
 */
package com.orange.care.bill.ui.pfd

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.bill.model.bill.zoom.BillBotLink
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import java.util.Locale

internal class LastBillDetailsClick(
    private val billsAndPayment: BillsAndPayment,
    private val botLink: BillBotLink,
    private val fragment: BillPFDFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val lastBillDetailsAbTest =
            when {
                // Matching is case-insensitive because the value is uppercased with Locale.ROOT,
                // so a flag of "e" also selects this branch.
                billsAndPayment.lastBill?.aggregationLevel2?.firstOrNull {
                    it.flag?.uppercase(Locale.ROOT) == "E"
                } != null -> "je_vous_renseigne_inhabituel_abtest"
                billsAndPayment.lastBill?.aggregationLevel2?.firstOrNull {
                    // A null amount counts as 0, so an out-of-plan line with no amount or a zero
                    // amount falls through to the generic label.
                    it.title?.uppercase(Locale.ROOT) == "HORS FORFAIT" && (it.includingTaxesAmount
                        ?: 0) > 0
                } != null -> "je_vous_renseigne_hors_forfait_abtest"
                // No flagged or charged out-of-plan line (or no lines at all): generic variant
                else -> "je_vous_renseigne_generique_abtest"
            }
        LinkProvider(botLink.link).launchWithAnalyticsDefaults(
            fragment.requireContext(),
            "information_facture",
            lastBillDetailsAbTest,
            lastBillDetailsAbTest,

            "accueil_facture",
            cid = fragment.cid
        )
    }
}
