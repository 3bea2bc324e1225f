/*
 * Activity that shows MobileNetworkHomeFragment as its pane. newIntent builds the launch intent
 * and stores the contract id in it through ContractIdUtils. After base setup, onCreate selects tab
 * 0 and sets up the back action.
 */
package com.orange.care.equipment.ui.mobilenetwork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class MobileNetworkHomeActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go to the base first, then to the current content fragment if one
        // exists, so the pane's own handler also sees them.
        contentFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreatePane(): Fragment {
        return MobileNetworkHomeFragment()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, contractId: String): Intent {
            val intent = Intent(context, MobileNetworkHomeActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
