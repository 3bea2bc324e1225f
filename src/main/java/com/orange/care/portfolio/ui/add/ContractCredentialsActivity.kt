/*
 * Launches the contract-credentials flow as an activity whose pane is a
 * ContractCredentialsFragment. Companion factory methods build the launching Intent, either bare
 * or carrying a ContractItem extra.
 */
package com.orange.care.portfolio.ui.add

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.portfolio.ContractAddActivity
import com.orange.care.portfolio.model.ContractItem

class ContractCredentialsActivity : ContractAddActivity() {

    /**
     * Returns a new fragment on every call.
     */
    override fun onCreatePane(): Fragment? = ContractCredentialsFragment()

    companion object IntentFactory {
        fun createIntent(context: Context?) =
            Intent(context, ContractCredentialsActivity::class.java)

        fun createIntentWithContract(
            context: Context?,
            contractItem: ContractItem?
        ) = Intent(context, ContractCredentialsActivity::class.java).apply {
            // Receivers must read the item under this exact key. A null item is stored as a null
            // extra.
            putExtra("contract_item", contractItem)
        }
    }

}
