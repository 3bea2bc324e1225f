/*
 * Hosts the bill list in the bottom-navigation activity, with BillListFragment as its pane, the
 * first tab selected and a back action set up. The companion builds its launch intent with the
 * contract id placed through ContractIdUtils.
 */
package com.orange.care.bill.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class BillListActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment? = BillListFragment()

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Activity life cycle
    //////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }

    companion object {

        fun createIntent(context: Context?, contractId: String?): Intent {
            val intent = Intent(context, BillListActivity::class.java)

            intent.run {
                ContractIdUtils.putContractIdInIntent(this, contractId)
                // The returned intent is the result of putContractIdInIntent, and !! throws if
                // that result is null.
                return ContractIdUtils.putContractIdInIntent(this, contractId)!!
            }
        }
    }
}
