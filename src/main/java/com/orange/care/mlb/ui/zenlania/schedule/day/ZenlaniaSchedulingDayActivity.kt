/*
 * Shows the day scheduling screen, hosting WeekSchedulingFragment under a fixed title. The
 * viewModel and the scheduling menu come from AbstractZenlaniaSchedulingActivity.
 * onScheduleMenuItemSelected logs a select-content event whose names depend on
 * viewModel.isRestricted. newIntent packs the contract ID, day of week and restriction flag into
 * the intent as extras.
 */
package com.orange.care.mlb.ui.zenlania.schedule.day

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import resources.ResourceIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.ui.zenlania.schedule.AbstractZenlaniaSchedulingActivity
import schedule.WeekSchedulingFragment
import app.common3.ContractIdUtils

class ZenlaniaSchedulingDayActivity : AbstractZenlaniaSchedulingActivity() {

    /**
     * This only sends analytics. It picks one of two event name pairs by isRestricted and tags
     * them with the session's current contract, not a contract taken from the intent.
     */
    override fun onScheduleMenuItemSelected() {
        if (viewModel.isRestricted)
            AnalyticsManager.sendSelectContent(
                "journalier_controle_parental_elbedex_equipement",
                "ajouter_plus_journalier_controle_parental_elbedex_equipement",
                "journalier_controle_parental_elbedex_equipement",
                "ajouter_plus_journalier_controle_parental_elbedex_equipement",
                null, null,
                SessionManager.contractsManager.currentContractId(), null, null
            )
        else
            AnalyticsManager.sendSelectContent(
                "planifier_journalier_elbedex",
                "ajouter_plus_planifier_journalier_elbedex",
                "planifier_journalier_elbedex",
                "ajouter_plus_planifier_journalier_elbedex",
                null, null,
                SessionManager.contractsManager.currentContractId(), null, null
            )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same title is set in both modes, unlike the add or edit screen, whose title depends
        // on isRestricted.
        setTitle(ResourceIds.daySchedulingTitle)
    }

    override fun onCreatePane(): Fragment {
        return WeekSchedulingFragment()
    }

    companion object Companion {

        /**
         * Launch a scheduling for a given day of the week
         * @param context the context
         * @param cid the contract ID
         * @param dayOfWeek the day of week
         * @param isInternetRestriction whether the internet restriction scheduling is used
         */
        @JvmStatic
        fun newIntent(
            context: Context?,
            cid: String?,
            dayOfWeek: Int,
            isInternetRestriction: Boolean
        ): Intent {
            val intent = Intent(context, ZenlaniaSchedulingDayActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, cid)
            // These keys are written as literals here. key_is_internet_restriction matches the
            // private constant in ZenlaniaSchedulingAddEditActivity, so the same key name carries
            // the flag to both screens.
            intent.putExtra("key_day_of_week", dayOfWeek)
            intent.putExtra("key_is_internet_restriction", isInternetRestriction)

            return intent
        }
    }
}
