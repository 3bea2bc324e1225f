package com.orange.care.account.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import app.modules.care.account.ui.AccountFragment
import app.modules.care.core.activity.BaseNavigationActivity

import kotlin.jvm.JvmStatic

/**
 * Activity hosting the account screen as a pane inside the shared navigation shell.
 */
class AccountActivity : BaseNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupNavigation()
    }

    override fun onCreatePane(): Fragment {
        return AccountFragment()
    }

    override fun onResume() {
        // Highlights navigation item 4 before the base class resumes, so the shell shows this
        // entry as selected.
        selectNavigationItem(4)
        super.onResume()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, AccountActivity::class.java)
        }
    }
}
