/*
 * Hosts the consumption history fragment in a bottom-navigation screen with a title and a back
 * action. Callers build the launch Intent through createIntent, which attaches a contract id to
 * it.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.managers2.ResourceIds2
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class ZenlaniaNominalEnergyConsumptionHistoActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds2.zenlaniaNominalHistoTitle)
        setupBackAction()
    }
    override fun onCreatePane(): Fragment {
        return ZenlaniaNominalEnergyConsumptionHistoFragment()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, cid: String?): Intent {
            val intent = Intent(context, ZenlaniaNominalEnergyConsumptionHistoActivity::class.java)
            // A null cid is passed straight through, so ContractIdUtils decides how a missing
            // contract id is stored.
            ContractIdUtils.putContractIdInIntent(intent, cid)
            return intent
        }
    }

}
