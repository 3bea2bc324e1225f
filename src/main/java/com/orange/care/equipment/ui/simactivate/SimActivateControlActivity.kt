/*
 * Hosts the line-number check that comes before SIM activation: createIntent stores the contract
 * id and usage code, onCreatePane returns a SimActivateControlFragment, and onCreate selects the
 * first tab and sets up back navigation.
 */
package com.orange.care.equipment.ui.simactivate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class SimActivateControlActivity : BottomNavFragmentActivity() {

    companion object LAUNCHER {
        @JvmStatic
        fun createIntent(context: Context, contractId: String, usageCode: String?): Intent =
                Intent(context, SimActivateControlActivity::class.java).apply {
                    ContractIdUtils.putContractIdInIntent(this, contractId)
                    // The fragment reads this same key back as its usage code.
                    putExtra("extraUsageCode", usageCode ?: "31001")
                }
    }

    override fun onCreatePane(): Fragment {
        return SimActivateControlFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }
}
