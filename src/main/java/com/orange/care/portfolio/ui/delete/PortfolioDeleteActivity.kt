package com.orange.care.portfolio.ui.delete

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.portfolio.model.ContractItem

class PortfolioDeleteActivity : SinglePaneActivity() {

    private var hasDeletedContract = false

    override fun finish() {
        if (hasDeletedContract) {
            // Result 99 tells the caller a contract was removed; it is set only once a deletion
            // has been recorded, before finish delivers the result.
            setResult(99, Intent())
        }
        super.finish()
    }

    /**
     * Called by the fragment after a successful delete so finish can report it.
     */
    fun setDeletedContract(hasDeletedContract: Boolean) {
        this.hasDeletedContract = hasDeletedContract
    }

    override fun onCreatePane(): Fragment? {
        return PortfolioDeleteFragment()
    }

    companion object {
        /**
         * The fragment reads either the "contract_item" or the "contract_id" extra, depending on
         * which factory built the intent.
         */
        fun createIntentWithContractItem(context: Context?, contractItem: ContractItem?): Intent {
            val intent = Intent(context, PortfolioDeleteActivity::class.java)
            intent.putExtra("contract_item", contractItem)
            return intent
        }

        fun createIntentWithContractId(context: Context?, contractId: String?): Intent {
            val intent = Intent(context, PortfolioDeleteActivity::class.java)
            intent.putExtra("contract_id", contractId)
            return intent
        }
    }
}
