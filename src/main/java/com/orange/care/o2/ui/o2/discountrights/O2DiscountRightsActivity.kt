/*
 * Hosts the discount rights screen in a bottom-navigation activity, with a companion helper that
 * builds the launching intent.
 */
package com.orange.care.o2.ui.o2.discountrights

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class O2DiscountRightsActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment = O2DiscountRightsFragment()

    companion object {
        fun createIntent(context: Context?, contractId: String?) : Intent {
            val intent = Intent(context, O2DiscountRightsActivity::class.java)
            // Attaches the contract id to the intent through ContractIdUtils rather than as a raw
            // extra.
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
