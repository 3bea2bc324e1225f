/*
 * Hosts ConsumptionHFFragment as the single pane of the bottom-navigation screen with tab 0
 * selected, sends the help menu item to one of two help screens, and builds the launch intent.
 * newIntent stores the contract id plus each optional value that is non-null, under the same
 * string keys that ConsumptionHFFragment reads from its arguments.
 */
package com.orange.care.conso.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.core.resources.ViewIds

import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Family
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.helpme.ui.HelpmeActivity
import com.orange.care.helpme.ui.helpus.HelpusActivity
import com.orange.care.stat.business.StatManager

class ConsumptionHFActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
    }

    override fun onCreatePane(): Fragment {
        return ConsumptionHFFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The analytics event is tagged with the CONSUMPTION use case, while the stat event
            // and the launched help screen use helpmeContext, which is HORS_FORFAIT.
            ViewIds.menu_helpme -> {
                val context = helpmeContext
                AnalyticsManager.sendSelectContentWithHelpmeContext(HelpmeContext(HelpmeContext.UseCase.CONSUMPTION), "header", "helpme_acces", title.toString(), "helpme", ContractIdUtils.getContractIdFromIntent(intent))
                SessionManager.statManager.trackEventForCurrentContract(StatManager.Event.ACCESS,
                        HelpmeContext.Companion.buildParams(HelpmeContext.HelpmeType.AIGUILLEUR, context, null))
                AppLogger.verbose("ConsumptionHFActivity", "lancement de l'aiguilleur avec le contexte : $context")
                // The remote config flag picks HelpusActivity over HelpmeActivity; both get the
                // same context.
                if (AppRemoteConfig.isNewAssistance(this@ConsumptionHFActivity)) {
                    HelpusActivity.start(this@ConsumptionHFActivity, context)
                } else {
                    HelpmeActivity.start(this@ConsumptionHFActivity, context)
                }
                // Returning true marks the item as handled, so the superclass never sees it.
                return true
            }
        }
        // Any other menu item, including the back action set by the fragment, falls through to the
        // base activity.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a new HORS_FORFAIT context on every read rather than caching one.
     */
    override val helpmeContext: HelpmeContext?
        get() = HelpmeContext(HelpmeContext.UseCase.HORS_FORFAIT)

    companion object {
        // @JvmOverloads lets Java callers drop trailing optional arguments; for example
        // newIntent(context, "c1") yields an intent that carries only the contract id.
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context,
                      contractId: String,
                      selectedEquipmentType: String? = null,
                      equipmentId: String? = null,
                      consumptionBundle: ConsumptionBundle? = null,
                      family: Family? = null,
                      startDate: String? = null): Intent {
            val intent = Intent(context, ConsumptionHFActivity::class.java)
            // A null argument adds no extra at all, so the fragment sees the key as missing rather
            // than as holding null.
            if (consumptionBundle != null) {
                intent.putExtra("BundleKey", consumptionBundle)
            }
            if (family != null) {
                intent.putExtra("FamilyKey", family)
            }
            if (selectedEquipmentType != null) {
                intent.putExtra("EquipmentTypeKey", selectedEquipmentType)
            }
            if (equipmentId != null) {
                intent.putExtra("EquipmentKey", equipmentId)
            }
            if (startDate != null) {
                intent.putExtra("StartDateKey", startDate)
            }
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
