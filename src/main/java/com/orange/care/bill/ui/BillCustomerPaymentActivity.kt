/*
 * Screen that hosts a new BillCustomerPaymentFragment in the bottom-navigation activity; it is
 * opened through the companion helpers, which put the contract id into the launching Intent.
 */
package com.orange.care.bill.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import app.common3.ContractIdUtils

class BillCustomerPaymentActivity : BottomNavFragmentActivity() {

    /* Override Methods */

    override fun onCreatePane(): Fragment? {
        return BillCustomerPaymentFragment()
    }

    companion object {

        /* Destination intent creator */

        fun createIntent(context: Context?, contractId: String?): Intent? {
            val intent = Intent(context, BillCustomerPaymentActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            // Callers receive the intent returned by ContractIdUtils, with the contract id
            // attached.
            return ContractIdUtils.putContractIdInIntent(intent, contractId)
        }

        fun start(context: Context, contractId: String?) {
            // Reuses createIntent so that both entry points build the same intent.
            val intent = createIntent(context, contractId)
            context.startActivity(intent)
        }
    }
}
