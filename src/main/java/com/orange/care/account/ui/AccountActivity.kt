/*
 * Hosts the account screen in the bottom-navigation activity. onCreate wires the bottom
 * navigation, and onCreatePane supplies a new AccountFragment as the pane. onResume marks tab 4 as
 * selected, before the base class resumes, every time the activity returns to the foreground.
 */
package com.orange.care.account.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.orange.care.account.ui.account.AccountFragment
import com.orange.care.core.ui.BottomNavFragmentActivity

import kotlin.jvm.JvmStatic

class AccountActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBottomNavigation()
    }

    override fun onCreatePane(): Fragment {
        return AccountFragment()
    }

    override fun onResume() {
        setSelectedTab(4)
        super.onResume()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, AccountActivity::class.java)
        }
    }
}
