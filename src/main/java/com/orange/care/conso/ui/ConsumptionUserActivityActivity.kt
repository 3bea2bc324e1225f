/*
 * Hosts ConsumptionUserActivityFragment as the pane of a bottom-navigation activity and opens on
 * the first tab. The help menu item sends an analytics event and a stat event, then opens either
 * the new assistance screen or the older help screen, both with a hors-forfait help context.
 * createIntent packs the contract id and the consumption extras that this screen is started with.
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

/**
 * [ConsumptionUserActivityFragment] sequence host
 *
 */

class ConsumptionUserActivityActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Select the first tab
        this.setSelectedTab(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here; every other item goes to the base class.
        if (item.itemId == ViewIds.helpmeItem) {
            val context = createHorsForfaitContext()
            // The analytics event uses the CONSUMPTION use case and the contract id read from this
            // activity's intent, which createIntent stored there.
            AnalyticsManager.sendSelectContentWithHelpmeContext(HelpmeContext(HelpmeContext.UseCase.CONSUMPTION),
                    "header", "helpme_acces", title.toString(), "helpme", ContractIdUtils.getContractIdFromIntent(intent))
            // The stat parameters are built from the AIGUILLEUR type and the same hors-forfait
            // context that the help screen receives.
            SessionManager.statManager.trackEventForCurrentContract(StatManager.Event.ACCESS,
                    HelpmeContext.buildParams(HelpmeContext.HelpmeType.AIGUILLEUR, context, null))
            // Lance l'aiguilleur avec le bon context
            AppLogger.verbose("ConsumptionUserActivityActivity", "lancement de l'aiguilleur avec le contexte : $context")
            // A remote-config flag picks the screen to open.
            if (AppRemoteConfig.isNewAssistance(this)) {
                HelpusActivity.start(this, context)
            } else {
                HelpmeActivity.start(this, context)
            }
            // Returning true marks the item as consumed, so the base handler is skipped.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a new HORS_FORFAIT context on each call, so the stat event and the launched screen
     * get separate objects.
     */
    fun createHorsForfaitContext(): HelpmeContext? {
        return HelpmeContext(HelpmeContext.UseCase.HORS_FORFAIT)
    }

    /**
     * Supplies the fragment the base activity shows as its pane.
     */
    override fun onCreatePane(): Fragment {
        return ConsumptionUserActivityFragment.newInstance()
    }

    companion object {

        /**
         * Extras use fixed string keys, and null arguments are still put as extras. Whatever reads
         * them must use the same keys.
         */
        fun createIntent(context: Context?, contractId: String?, selectedEquipmentType: String?,
                         consumptionBundle: ConsumptionBundle?, family: Family?,
                         category: String?, startDate: String?): Intent {
            val intent = Intent(context, ConsumptionUserActivityActivity::class.java)
            intent.putExtra("BundleKey", consumptionBundle)
            intent.putExtra("FamilyKey", family)
            intent.putExtra("EquipmentTypeKey", selectedEquipmentType)
            intent.putExtra("CategoryKey", category)
            intent.putExtra("StartDateKey", startDate)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }

    }
}
