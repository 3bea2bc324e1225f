/*
 * Hosts BillUnsubscribeFragment as its single pane. createIntent stores the contract id in the
 * intent through ContractIdUtils, and start launches that intent from the given context.
 */
package com.orange.care.evvalor.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.core.ui.SinglePaneActivity

class BillUnSubscribeHomeActivity : SinglePaneActivity() {

    companion object {

        /**
         * A null contract id is passed on to ContractIdUtils as it is.
         */
        fun createIntent(context: Context?, contractId: String?) = Intent(context, BillUnSubscribeHomeActivity::class.java).apply {
            ContractIdUtils.putContractIdInIntent(this, contractId)
        }

        fun start(context: Context, contractId: String?) {
            context.startActivity(createIntent(context, contractId))
        }
    }

    override fun onCreatePane(): Fragment {
        return BillUnsubscribeFragment()
    }
}
