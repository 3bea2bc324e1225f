/*
 * Hosts AccountConfidentialityDataFragment and sets the confidentiality-data title and back action
 * once, in onCreate. It marks bottom tab 4 as selected before each resume, and newIntent builds
 * the launch intent without extras.
 */
package com.orange.care.account.ui.confidentiality

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.appointment.R.string as StringIds
class AccountConfidentialityDataActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment = AccountConfidentialityDataFragment()

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent {
            return Intent(context, AccountConfidentialityDataActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringIds.confidentialityDataTitle)
        setupBackAction()
    }

    override fun onResume() {
        setSelectedTab(4)
        super.onResume()
    }
}
