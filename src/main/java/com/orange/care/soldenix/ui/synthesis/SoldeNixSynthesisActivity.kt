/*
 * Shows SoldeNixSynthesisFragment for a single contract inside the bottom-navigation activity,
 * with the contract id carried by the launching intent.
 */
package com.orange.care.soldenix.ui.synthesis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class SoldeNixSynthesisActivity: BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate, so the selection of tab index 0 is applied once that has
        // finished.
        setSelectedTab(0)
    }

    override fun onCreatePane(): Fragment = SoldeNixSynthesisFragment()

    companion object {
        fun createIntent(context: Context?, contractId: String?): Intent {
            val intent = Intent(context, SoldeNixSynthesisActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
