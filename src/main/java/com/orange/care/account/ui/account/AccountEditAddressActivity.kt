/*
 * Hosts the address-editing fragment as the pane of a bottom-navigation activity, calling
 * setupBackAction once on creation and selecting tab 4 on every resume.
 */
package com.orange.care.account.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity

class AccountEditAddressActivity : BottomNavFragmentActivity() {

    companion object {
        /**
         * Static for Java callers; returns an explicit intent to launch this activity.
         */
        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, AccountEditAddressActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupBackAction()
    }

    override fun onResume() {
        // The selected tab is set before the base class resumes
        setSelectedTab(4)
        super.onResume()
    }

    override fun onCreatePane(): Fragment {
        // Builds a new fragment instance on each call.
        return AccountEditAddressFragment()
    }
}
