/*
 * Hosts ClaimContactInfosFragment as its pane and titles the toolbar with claim_title and
 * claim_step2 on each resume; newIntent targets this activity and adds only the contract id.
 */
package com.orange.care.claim.ui.add

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BaseActivity
import app.common3.putContractId
import app.mobile.care.claim.ui.add.ClaimContactInfosFragment
import com.orange.orangeetmoi.R.string as StringIds
class ClaimContactInfosActivity : BaseActivity() {

    override fun onCreatePane(): Fragment {
        return ClaimContactInfosFragment()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitles(StringIds.claim_title, StringIds.claim_step2)
    }

    companion object IntentFactory {
        /**
         * contractId may be null here and is handed unchanged to putContractId.
         */
        fun newIntent(context: Context?, contractId: String?): Intent {
            val intent = Intent(context, ClaimContactInfosActivity::class.java)
            intent.putContractId(contractId)
            return intent
        }
    }
}
