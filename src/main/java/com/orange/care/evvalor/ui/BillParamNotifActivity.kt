/*
 * Hosts BillParamNotifFragment in a single pane. createIntent puts the contract id and, when
 * present, the SubscriptFE extra that the subscription flow forwards here.
 */
package com.orange.care.evvalor.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.evvalor.model.SubscriptFE
import com.orange.care.core.ui.SinglePaneActivity

class BillParamNotifActivity : SinglePaneActivity() {

    companion object {
        fun createIntent(context: Context?, contractId: String?, subscriptFE: SubscriptFE?): Intent {
            val intent = Intent(context, BillParamNotifActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            if (subscriptFE != null) {
                intent.putExtra("SubscriptFE", subscriptFE)
            }
            return intent
        }

        @JvmStatic
        fun start(context: Context, contractId : String?) {
            val intent = createIntent(context, contractId, null)
            context.startActivity(intent)
        }
    }

    override fun onCreatePane(): Fragment {
        return BillParamNotifFragment()
    }
}
