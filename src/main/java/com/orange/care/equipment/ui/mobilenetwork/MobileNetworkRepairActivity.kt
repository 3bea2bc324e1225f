/*
 * Activity that shows MobileNetworkRepairFragment as its pane, selecting tab 0 and setting up back
 * action once base creation is done.
 */
package com.orange.care.equipment.ui.mobilenetwork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

/**
 * ## Used
 * * [.newIntent] to create a correct intent for launching this activity
 * * [MobileNetworkRepairFragment] to display content
 */
class MobileNetworkRepairActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment {
        return MobileNetworkRepairFragment()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, contractId: String?): Intent {
            val intent = Intent(context, MobileNetworkRepairActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
