/*
 * Hosts ClaimUpdateFragment as its pane and, on each resume, titles the toolbar with claim_title
 * and claim_confirmation; newIntent targets this activity with the contract id.
 */
package com.orange.care.claim.ui.add

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BaseActivity
import app.common3.putContractId
import app.mobile.care.claim.ui.add.ClaimUpdateFragment
import com.orange.orangeetmoi.R.string as StringIds
class ClaimUpdateActivity : BaseActivity() {

    override fun onCreatePane(): Fragment {
        return ClaimUpdateFragment()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitles(StringIds.claim_title, StringIds.claim_confirmation)
    }

    companion object IntentFactory {
        /**
         * The contract id is the only data put on the intent; it may be null and goes to
         * putContractId as given.
         */
        fun newIntent(context: Context?, contractId: String?): Intent {
            val intent = Intent(context, ClaimUpdateActivity::class.java)
            intent.putContractId(contractId)
            return intent
        }
    }
}
