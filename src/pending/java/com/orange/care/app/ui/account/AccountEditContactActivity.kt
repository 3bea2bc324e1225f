/*
 * Hosts AccountEditContactFragment as a child pane activity, started through newIntent.
 */
package com.orange.care.app.ui.account

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import core.app.common.ui.base.account.AccountEditContactFragment
import core.app.common.ui.base.account.ChildPaneActivity

class AccountEditContactActivity : ChildPaneActivity() {
    companion object {
        fun newIntent(context: Context) = Intent(context, AccountEditContactActivity::class.java)
    }

    override fun onCreatePane(): Fragment = AccountEditContactFragment()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar home button closes this activity with finish() and reports the event as
        // handled; every other item is passed to the base class.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
