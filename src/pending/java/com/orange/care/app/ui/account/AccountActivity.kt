/*
 * Shows the account screen as a pane activity whose pane is a new AccountFragment, started through
 * newIntent.
 */
package com.orange.care.app.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import core.app.common.ui.base.BasePaneActivity
import core.app.common.ui.base.account.AccountFragment

class AccountActivity : BasePaneActivity() {

    companion object {
        fun newIntent(context: Context?) = Intent(context, AccountActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpView()
    }

    override fun onCreatePane(): Fragment = AccountFragment()

    override fun onResume() {
        // Selects item 4 on every resume, before the base onResume runs.
        setSelectedItem(4)
        super.onResume()
    }
}
