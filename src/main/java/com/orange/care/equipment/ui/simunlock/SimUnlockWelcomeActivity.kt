/*
 * Opens the SIM unlock welcome screen. createIntent puts the contract ID and a usage code into the
 * Intent. The activity shows SimUnlockWelcomeFragment with the first tab selected and a back
 * action.
 */
package com.orange.care.equipment.ui.simunlock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import app.common3.ContractIdUtils

class SimUnlockWelcomeActivity : BottomNavFragmentActivity() {

    companion object {
        fun createIntent(context: Context?, contractId: String, usageCode: String?): Intent {
            return Intent(context, SimUnlockWelcomeActivity::class.java).apply {
                ContractIdUtils.putContractIdInIntent(this, contractId)
                // A null usage code defaults to "31001". This key matches the one the welcome
                // fragment reads from its arguments.
                putExtra("extraUsageCode", usageCode ?: "31001")
            }
        }
    }

    override fun onCreatePane(): Fragment {
        return SimUnlockWelcomeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }
}
