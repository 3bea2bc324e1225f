/*
 * Multi-contract variant of the synthesis screen. The intent carries the MULTI_CONTRACT_KEY flag
 * instead of a single contract id, and the fragment is built with true. Tab index 4 is selected in
 * onCreate and again on every onResume.
 */
package com.orange.care.soldenix.ui.synthesis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class SoldeNixSynthesisMultiActivity: BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setSelectedTab(4)
    }

    override fun onResume() {
        // Called before super.onResume, so the tab selection is applied again each time the
        // activity returns to the foreground.
        setSelectedTab(4)
        super.onResume()
    }

    override fun onCreatePane(): Fragment {
        return SoldeNixSynthesisFragment(true)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {

            // Do not assign a mono contract id to the intent, the multi contract flag is set instead

            val intent = Intent(context, SoldeNixSynthesisMultiActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, "")
            intent.putExtra("MULTI_CONTRACT_KEY", true)

            return intent
        }
    }
}
