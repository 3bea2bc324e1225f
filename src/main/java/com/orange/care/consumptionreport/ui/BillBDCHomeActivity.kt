/*
 * Opens a bottom-navigation screen whose single content pane is a BillBDCHomeFragment, with the
 * first tab selected, and lets that fragment handle back navigation first.
 */
package com.orange.care.consumptionreport.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

import com.orange.care.core.ui.BottomNavFragmentActivity
import app.common3.ContractIdUtils

class BillBDCHomeActivity : BottomNavFragmentActivity() {

    companion object {
        /**
         * Builds the launch intent with the given contract id stored through ContractIdUtils.
         */
        fun newIntent(context: Context?, contractId: String?): Intent {
            val intent = Intent(context, BillBDCHomeActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment? {
        return BillBDCHomeFragment()
    }

    override fun onBackAction() {
        val pane = contentFragment as? BillBDCHomeFragment
        // If the pane is not a BillBDCHomeFragment, the safe cast gives null and the activity
        // finishes.
        pane?.navigateBack() ?: finish()
    }
}
