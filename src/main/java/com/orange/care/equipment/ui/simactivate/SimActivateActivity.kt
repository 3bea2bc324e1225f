/*
 * Hosts the SIM activation screen that the line-check step's validate button opens: createIntent
 * stores the contract id and usage code, onCreatePane returns a SimActivateFragment, and onCreate
 * selects the first tab and wires the back action.
 */
package com.orange.care.equipment.ui.simactivate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class SimActivateActivity : BottomNavFragmentActivity() {

    companion object LAUNCHER {
        @JvmStatic
        fun createIntent(context: Context, contractId: String, usageCode: String?): Intent =
                Intent(context, SimActivateActivity::class.java).apply {
                    ContractIdUtils.putContractIdInIntent(this, contractId)
                    // A null usage code is replaced by the default code.
                    putExtra("extraUsageCode", usageCode ?: "31001")
                }
    }

    override fun onCreatePane(): Fragment {
        return SimActivateFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }
}
