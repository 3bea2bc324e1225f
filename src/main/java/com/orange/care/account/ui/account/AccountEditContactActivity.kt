/*
 * Activity whose single pane is `AccountEditContactFragment`, where the toolbar home button simply
 * finishes it. The companion offers a plain intent factory and a starter for callers.
 */
package com.orange.care.account.ui.account

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import account.validation.CloseOnBackActivity

class AccountEditContactActivity : CloseOnBackActivity() {
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // `android.R.id.home` is the toolbar up button. Finishing here returns to the screen that
        // started this activity, instead of leaving the item to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, AccountEditContactActivity::class.java)

        @JvmStatic
        fun start(ctx: Context) {
            ctx.startActivity(createIntent(ctx))
        }
    }

    override fun onCreatePane(): Fragment {
        return AccountEditContactFragment()
    }

}
