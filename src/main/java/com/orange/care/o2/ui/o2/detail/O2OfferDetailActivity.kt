/*
 * Builds the launch intent for the O2 offer detail screen and shows O2OfferDetailFragment as its
 * single pane.
 */
package com.orange.care.o2.ui.o2.detail

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import app.common3.ContractIdUtils

/**
 * Activity offre O2
 */
class O2OfferDetailActivity : BottomNavFragmentActivity() {
    companion object {
        private const val EXTRA_UNIVERSE = "UNIVERSE"

        /**
         * The contract id goes through ContractIdUtils and the universe under "UNIVERSE", the same
         * key the fragment reads from its arguments; a null universe is later treated as "MOBILE".
         */
        fun createIntent(context: Context?, contractId: String?, universe: String?): Intent {
            val intent = Intent(context, O2OfferDetailActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            intent.putExtra(EXTRA_UNIVERSE, universe)
            return intent
        }
    }

    override fun onCreatePane(): Fragment {
        return O2OfferDetailFragment()
    }
}
