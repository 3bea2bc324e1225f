/*
 * Click handler for the who-uses-it item. It logs a select-content event, then opens the contract
 * alerts screen that the shared UI context builds for the holder's contract.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.core.resources.SpeedTestHolder
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.dashboard.model.DashboardItemWhoUsesIt

internal class WhousesClickListener(private val item: DashboardItemWhoUsesIt,
                                    private val holder: ViewHolderItemContract,
                                    private val cid: String?) : (View) -> Unit {
    override fun invoke(view: View): Unit = with(item) {
        // The analytics cid is the one passed at construction, while navigation below uses the
        // holder's own contract cid.
        AnalyticsManager.sendSelectContent("care_dashboard_mobile", label, "dashboard_accueil", holder.getContractOf()?.usageCode, cid = this@WhousesClickListener.cid)
        val contractCid = holder.getContractOf()?.cid
        // Without a contract cid, the event is still sent but no screen opens. The shared UI
        // context is asserted non-null.
        if (contractCid != null) {
            with(holder) {
                context.startActivity(SpeedTestHolder.uiContext!!.intentContractAlerts(context, contractCid))
            }
        }
    }
}
