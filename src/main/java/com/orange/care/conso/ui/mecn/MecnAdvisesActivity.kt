/*
 * Hosts the carbon-footprint advice screen, showing a MecnAdvisesFragment as its only pane under
 * its own title, with the back action enabled. createIntent packs the contract id, footprint,
 * internet flag and usage code into the launch intent under fixed keys. The fragment reads the
 * same "FOOTPRINT" key from its arguments. Pressing back first sends an analytics select-content
 * event labelled conseils_mecn, tagged with the contract id read from this activity's intent, and
 * then runs the base back handling.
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
class MecnAdvisesActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment {
        return MecnAdvisesFragment()
    }

    override fun onBackAction() {
        AnalyticsManager.sendSelectContent(
                "empreinte_carbone",
                "retour",
                "conseils_mecn",
                "retour",
                cid = ContractIdUtils.getContractIdFromIntent(intent)
        )

        // Runs after the analytics call, so the event is sent before the base class handles
        // navigation.
        super.onBackAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringRes.mecn_advises_title)
        setupBackAction()
    }


    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            cid: String?,
            footprint: CarbonFootprint?,
            isInternet: Boolean?,
            usageCode: String?
        ): Intent {
            return Intent(context, MecnAdvisesActivity::class.java)
                    .apply {
                        ContractIdUtils.putContractIdInIntent(this, cid)
                        putExtra("FOOTPRINT", footprint)
                        // A null flag is stored as false, so readers calling getBoolean always get
                        // a definite value.
                        putExtra("IS_INTERNET", isInternet ?: false)
                        putExtra("USAGE_CODE", usageCode)
                    }
        }
    }

}
