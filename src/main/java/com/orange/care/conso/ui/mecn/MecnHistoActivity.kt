/*
 * Hosts the carbon footprint history screen as a single MecnHistoFragment pane with its title and
 * back action. createIntent puts the contract id, footprint, internet flag, usage code and usage
 * line into the launch intent. On back, the activity sends a select-content event labelled
 * historique_mecn with the contract id from its own intent, then runs the base back handling.
 */
package com.orange.care.conso.ui.mecn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.conso.model.CarbonFootprint
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BottomNavFragmentActivity
import app.common3.ContractIdUtils
import kotlin.jvm.JvmStatic
import com.orange.orangeetmoi.R.string as StringRes
class MecnHistoActivity : BottomNavFragmentActivity() {
    public override fun onCreatePane(): Fragment {
        return MecnHistoFragment()
    }

    /**
     * The contract id comes from this activity's launch intent, so it is whatever createIntent
     * stored there. The event is sent before super runs the navigation.
     */
    public override fun onBackAction() {
        AnalyticsManager.sendSelectContent(
                "empreinte_carbone",
                "retour",
                "historique_mecn",
                "retour",
                cid = ContractIdUtils.getContractIdFromIntent(intent)

        )
        super.onBackAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringRes.mecn_histo_title)
        setupBackAction()
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            cid: String?,
            footprint: CarbonFootprint?,
            isInternet: Boolean?,
            usageCode: String?,
            usageLine : String?): Intent {
            return Intent(context, MecnHistoActivity::class.java)
                    .apply {
                        ContractIdUtils.putContractIdInIntent(this, cid)
                        putExtra("FOOTPRINT", footprint)
                        // A null flag is stored as false.
                        putExtra("IS_INTERNET", isInternet ?: false)
                        putExtra("USAGE_CODE", usageCode)
                        // Of the screens here, only this one and the main screen carry a
                        // USAGE_LINE extra.
                        putExtra("USAGE_LINE",usageLine)
                    }
        }
    }
}
