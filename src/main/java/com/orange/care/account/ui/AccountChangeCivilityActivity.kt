/*
 * Opens the civility-change flow in a single-pane activity and picks the first fragment from the
 * civility cache held by the shared AccountManager. Back presses pop fragments one at a time
 * before the activity itself is left. Activity results go to the current fragment first and then
 * to the base class.
 */
package com.orange.care.account.ui

import android.content.Context
import android.content.Intent
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.orange.care.account.model.CivilityChangePost

import com.orange.care.account.business.AccountManager
import com.orange.care.account.R
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.account.ui.account.AccountChangeCivilityFragment
import com.orange.care.account.ui.account.AccountChangeCivilityIdentityFragment

import kotlin.jvm.JvmStatic

class AccountChangeCivilityActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        setTitle(R.string.account_change_civility)

        // A null cache, person or flag counts as not NSRU. In the NSRU case, a CivilityChangePost
        // with reasonId "NSRU" is stored on the shared AccountManager before the identity fragment
        // is returned, so the plain civility fragment is skipped.
        if(AccountManager.getInstance().changeCivilityCache?.person?.isNsru == true) {
            AccountManager.getInstance().civilityChangePost = CivilityChangePost(reasonId = "NSRU")
            return AccountChangeCivilityIdentityFragment()
        } else {
            return AccountChangeCivilityFragment()
        }
    }

    override fun onBackPressed() {
        // Only an empty back stack falls through to the default back handling, which leaves the
        // activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        currentFragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item except the toolbar home button goes to the base class. Home finishes the
        // activity at once, whatever fragments are on the back stack.
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        finish()
        return true
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountChangeCivilityActivity::class.java)
        }
    }
}
