/*
 * Hosts the bill parameter fragment under bottom navigation, started by an intent that carries the
 * contract ID.
 */
package com.orange.care.evvalor.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class BillParamActivity : BottomNavFragmentActivity() {

    companion object {
        /**
         * The contract ID is attached through ContractIdUtils, not as a plain extra.
         */
        fun newContractIntent(context: Context?, contractId: String?): Intent {
            return Intent(context, BillParamActivity::class.java).apply {
                ContractIdUtils.putContractIdInIntent(this, contractId)
            }
        }
    }

    /**
     * Each call builds a new fragment through newInstance.
     */
    public override fun onCreatePane(): Fragment = BillPFDParamFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }

}
