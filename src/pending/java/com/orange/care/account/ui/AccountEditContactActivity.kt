/*
 * Pane activity that shows an AccountEditContactFragment. The toolbar home item finishes it, and
 * every other menu item goes to the base class. The companion offers an intent factory and a start
 * helper.
 */
package com.orange.care.account.ui

import android.content.Context
import android.content.Intent
import android.view.MenuItem

import androidx.fragment.app.Fragment

import app.modules.care.account.ui.AccountBaseActivity
import com.orange.care.account.ui.account.AccountEditContactFragment

import kotlin.jvm.JvmStatic

class AccountEditContactActivity : AccountBaseActivity() {

    override fun onCreatePane(): Fragment {
        return AccountEditContactFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        finish()
        return true
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountEditContactActivity::class.java)
        }

        @JvmStatic
        fun start(ctx: Context) {
            ctx.startActivity(AccountEditContactActivity.createIntent(ctx))
        }
    }

}
