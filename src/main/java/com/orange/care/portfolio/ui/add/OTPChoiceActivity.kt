/*
 * Shows the OTP choice step as the pane of the shared contract-add flow, started from an intent
 * that carries the chosen contract.
 */
package com.orange.care.portfolio.ui.add

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.portfolio.ContractAddActivity
import com.orange.care.portfolio.model.ContractItem

class OTPChoiceActivity : ContractAddActivity() {

    override fun onCreatePane(): Fragment? {
        return OTPChoiceFragment()
    }

    companion object {
        fun createIntent(context: Context?, contractItem: ContractItem?): Intent {
            val intent = Intent(context, OTPChoiceActivity::class.java).apply {
                // Same key string as the contract item argument of HolderUserFragment.
                putExtra("contract_item", contractItem)
            }
            return intent
        }
    }
}
