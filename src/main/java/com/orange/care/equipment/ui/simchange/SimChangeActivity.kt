/*
 * Opens the SIM change screen. createIntent stores the contract ID and a usage code in the Intent.
 * The activity hosts SimChangeFragment as its pane, selects the first bottom tab, adds a back
 * action and sets the title.
 */
package com.orange.care.equipment.ui.simchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import app.common3.ContractIdUtils
import app.core.resources.StringIds

class SimChangeActivity : BottomNavFragmentActivity() {
    companion object {

        @JvmStatic
        fun createIntent(context: Context, contractId: String, usageCode: String?): Intent {
            return Intent(context, SimChangeActivity::class.java).apply {
                ContractIdUtils.putContractIdInIntent(this, contractId)
                // A null usage code falls back to "31001", so this extra is never null in the
                // Intent.
                putExtra("extraUsageCode", usageCode ?: "31001")
            }
        }
    }

    override fun onCreatePane(): Fragment {
        return SimChangeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
        title = getString(StringIds.sim_change_title)
    }
}
