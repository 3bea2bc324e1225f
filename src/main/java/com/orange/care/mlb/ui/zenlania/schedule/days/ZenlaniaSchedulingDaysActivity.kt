/*
 * Shows the scheduling days screen. The inherited base activity hosts a
 * ZenlaniaSchedulingDaysFragment created in onCreatePane. This class sets the title, sends
 * analytics for the schedule menu item, and routes both toolbar up and back presses to the
 * fragment's onBackClick. superNavigateBackDefault gives callers the inherited back handling that
 * the override otherwise hides. createIntent builds the launching intent with the contract id
 * attached.
 */
package com.orange.care.mlb.ui.zenlania.schedule.days

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import res.Strings
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.ui.zenlania.schedule.AbstractZenlaniaSchedulingActivity

class ZenlaniaSchedulingDaysActivity : AbstractZenlaniaSchedulingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(Strings.schedulingDaysTitle)
    }

    override fun onCreatePane(): Fragment {
        return ZenlaniaSchedulingDaysFragment()
    }

    override fun onScheduleMenuItemSelected() {
        // A null schedule and a null or empty slot list both pick the first label set, while any
        // slot at all picks the second. Both calls send the current contract id.
        if (getHomelanManager().schedule?.slots.isNullOrEmpty()) {
            AnalyticsManager.sendSelectContent("planifier_aucune_plage_elbedex", "ajouter_plus_planifier_aucune_plage_elbedex","planifier_aucune_plage_elbedex","ajouter_plus_planifier_aucune_plage_elbedex",
                cid = SessionManager.getContractsManager().currentContractId())
        }else{
            AnalyticsManager.sendSelectContent("planifier_semainier_elbedex", "ajouter_plus_planifier_semainier_elbedex","planifier_semainier_elbedex","ajouter_plus_planifier_semainier_elbedex",
                    cid = SessionManager.getContractsManager().currentContractId())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                (contentFragment as? ZenlaniaSchedulingDaysFragment)?.onBackClick()
                // Up is consumed even when the content is not the days fragment, so the inherited
                // up handling never runs from here.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Back is handed to the fragment. If the content is not a ZenlaniaSchedulingDaysFragment,
     * nothing happens here.
     */
    override fun handleBackPressed() {
        (contentFragment as? ZenlaniaSchedulingDaysFragment)?.onBackClick()
    }

    // Runs the inherited back navigation, bypassing the fragment redirect above
    fun superNavigateBackDefault() {
        // Calls the parent directly because handleBackPressed in this class would only redirect to
        // the fragment again.
        super.handleBackPressed()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, contractId: String?): Intent {
            return Intent(context, ZenlaniaSchedulingDaysActivity::class.java).apply {
                ContractIdUtils.putContractIdInIntent(this, contractId)
            }

        }
    }
}
