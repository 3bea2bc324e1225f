/*
 * Hosts the bills home screen in the bottom-navigation activity, with BillPFDFragment as its pane
 * and the first tab selected on creation. The companion builds launch intents that carry the
 * contract id through ContractIdUtils and an optional subtitle under the "KEY_SUBTITLE" extra.
 */
package com.orange.care.bill.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.bill.ui.pfd.BillPFDFragment
import com.orange.care.core.ui.BottomNavFragmentActivity

class BillHomeActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment? = BillPFDFragment()

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Activity life cycle
    //////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {

        fun createIntent(context: Context?, contractId: String?): Intent {
            // Puts a null subtitle under "KEY_SUBTITLE".
            return createIntentWithSubtitle(context, contractId, null)
        }

        fun createIntentWithSubtitle(context: Context?, contractId: String?, subTitle: String?): Intent {
            val intent = Intent(context, BillHomeActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            intent.putExtra("KEY_SUBTITLE", subTitle)
            return intent
        }
    }
}
