/*
 * Hosts ClaimEditCommentFragment as its pane and applies the default toolbar title on each resume,
 * not the claim step titles; newIntent carries only the contract id.
 */
package com.orange.care.claim.ui.add

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BaseActivity
import app.common3.putContractId
import app.mobile.care.claim.ui.add.ClaimEditCommentFragment

class ClaimEditCommentActivity : BaseActivity() {

    override fun onCreatePane(): Fragment {
        return ClaimEditCommentFragment()
    }

    override fun onResume() {
        super.onResume()
        setDefaultToolbarTitle()
    }

    companion object IntentFactory {
        /**
         * Names this class as the explicit target, so the intent can only open this activity.
         */
        fun newIntent(context: Context?, contractId: String?): Intent {
            val intent = Intent(context, ClaimEditCommentActivity::class.java)
            intent.putContractId(contractId)
            return intent
        }
    }
}
