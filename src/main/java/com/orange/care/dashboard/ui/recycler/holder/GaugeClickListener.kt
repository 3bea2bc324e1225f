/*
 * Click handler for a contract's consumption gauge. When the contract has both a cid and a
 * consumption id, it logs a select-content event and opens the consumption screen for that pair.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.content.Context
import android.view.View
import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.dashboard.model.DashboardItemContract

internal class GaugeClickListener(private val contract: DashboardItemContract,
                                  private val contentType: String?,
                                  private val itemId: String?,
                                  private val itemName: String?,
                                  private val itemCategory: String?,
                                  private val context: Context) : (View) -> Unit {
    override fun invoke(view: View) = with(contract) {
        // Both ids must be present. If either is null, the click does nothing: no analytics event
        // is sent and no screen opens.
        if (cid != null && idConsumption != null) {
            // The event is sent before the activity starts, using the analytics labels passed in
            // at construction.
            AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory, cid = cid)
            context.startActivity(ConsumptionActivity.newIntent(context, cid, idConsumption))
        }
    }
}
