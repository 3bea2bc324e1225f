/*
 * Hosts AccountCheckFragment as a single-pane activity. It clears the remote-config flag that asks
 * for this screen once the pane is built, skips the base startup redirect, and closes on the
 * toolbar home button.
 */
package com.orange.care.account.ui.account

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.ui.SinglePaneActivity

class AccountCheckActivity : SinglePaneActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountCheckActivity::class.java)
        }
    }

    override fun onCreatePane(): Fragment {
        // Cleared here so the check screen is requested only until it has been shown.
        AppRemoteConfig.mustDisplayAccountCheckScreen = false
        return AccountCheckFragment()
    }

    override fun redirectOnStartup() = Unit

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
