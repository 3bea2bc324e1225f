/*
 * Hosts AccountConfidentialityNetworkPopupFragment as its single pane and sets the network
 * confidentiality title on each resume. createIntent builds an explicit intent to this activity
 * and hands its possibly null context straight to the Intent constructor.
 */
package com.orange.care.account.ui.confidentiality

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.core.ui.SinglePaneActivity

class AccountConfidentialityNetworkPopupActivity: SinglePaneActivity() {

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, AccountConfidentialityNetworkPopupActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        setTitle(StringIds.account_confidentiality_network_title)
    }

    override fun onCreatePane(): Fragment {
        return AccountConfidentialityNetworkPopupFragment()
    }
}
