/*
 * Hosts O2OfferFragment as the single pane of a bottom-navigation activity, and builds the Intent
 * that opens it with a contract id, a suspended reason and an auto-scroll flag.
 */
package com.orange.care.o2.ui.o2.synthesis

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.dashboard.model.DashboardSuspendedReason

class O2OfferActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment {
        return O2OfferFragment()
    }

    companion object {

        /**
         * Puts the contract id through ContractIdUtils and the other two under the keys
         * SUSPENDED_REASON and KEY_AUTO_SCROLL_OPTION, so whatever reads this Intent must use
         * those same keys.
         */
        fun createIntent(context: Context?, contractId: String?, suspendedReason: DashboardSuspendedReason?,
                         autoScrollOptions: Boolean): Intent {
            val intent = Intent(context, O2OfferActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            intent.putExtra("SUSPENDED_REASON", suspendedReason)
            intent.putExtra("KEY_AUTO_SCROLL_OPTION", autoScrollOptions)
            return intent
        }
    }
}
