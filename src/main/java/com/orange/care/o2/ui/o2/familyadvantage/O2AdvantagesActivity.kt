/*
 * Opens the advantages screen inside a bottom-navigation activity whose single pane is
 * O2AdvantagesFragment. createIntent attaches the contract id to the launch intent through
 * ContractIdUtils.
 */
package com.orange.care.o2.ui.o2.familyadvantage

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class O2AdvantagesActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment {
        return O2AdvantagesFragment()
    }

    companion object {
        /**
         * A null contractId is still passed on to ContractIdUtils.
         */
        fun createIntent(context: Context?, contractId: String?): Intent {
            return Intent(context, O2AdvantagesActivity::class.java).apply {
                ContractIdUtils.putContractIdInIntent(this, contractId)
            }
        }
    }
}
