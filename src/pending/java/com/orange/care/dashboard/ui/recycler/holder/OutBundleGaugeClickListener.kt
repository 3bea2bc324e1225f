/*
 * Click handler for the out-of-bundle gauge. When the contract has both a cid and a consumption
 * id, it logs a fixed "Hors forfait" event and opens the out-of-bundle consumption screen.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.content.Context
import android.view.View
import com.orange.care.conso.ui.ConsumptionHFActivity
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.dashboard.model.DashboardItemContract

internal class OutBundleGaugeClickListener(private val contract: DashboardItemContract,
                                           private val context: Context) : (View) -> Unit {
    override fun invoke(view: View): Unit = with(contract) {
        // If either id is null, the click sends nothing and opens nothing.
        if (cid != null && idConsumption != null) {
            AnalyticsManager.sendSelectContent("care_dashboard_mobile", "Hors forfait", "dashboard_accueil", usageCode, cid = cid)
            // The consumption id is passed as the bundle id, and the third argument is left null.
            context.startActivity(ConsumptionHFActivity.buildIntent(context, cid!!, null, idBundle = idConsumption))
        }
    }
}
