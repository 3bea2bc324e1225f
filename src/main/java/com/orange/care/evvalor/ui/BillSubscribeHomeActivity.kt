/*
 * Builds the launch intent for this screen, storing a from-home flag and the contract id as
 * extras, and hosts a BillSubscribeHomeFragment as its single pane. The start method only wraps
 * createIntent and startActivity.
 */
package com.orange.care.evvalor.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.SinglePaneActivity

class BillSubscribeHomeActivity : SinglePaneActivity() {
    companion object {

        /**
         * This is the extra key under which createIntent stores isFromHome as a Boolean.
         */
        private const val FROM_HOME_PARAM = "param_from_home"

        /**
         * The context may be null and goes straight into the Intent constructor. A null contractId
         * is handed to ContractIdUtils unchanged.
         */
        fun createIntent(context: Context?, contractId: String?, isFromHome: Boolean): Intent {
            val intent = Intent(context, BillSubscribeHomeActivity::class.java)
            intent.putExtra(FROM_HOME_PARAM, isFromHome)
            ContractIdUtils.putContractIdInIntent(intent, contractId)

            return intent
        }

        fun start(context: Context, contractId: String?, isFromHome: Boolean) {
            context.startActivity(createIntent(context, contractId, isFromHome))
        }
    }

    /**
     * Each call returns a new fragment instance.
     */
    override fun onCreatePane(): Fragment {
        return BillSubscribeHomeFragment()
    }



}
