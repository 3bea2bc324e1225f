/*
 * Pane activity for the contact-check form, showing an AccountCheckFragment. finishOnBack is
 * public and starts false. Once something sets it to true, back closes the activity outright
 * instead of using the base class's back handling. The toolbar home item always finishes the
 * activity.
 */
package com.orange.care.account.ui

import android.content.Context
import android.content.Intent
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.BaseActivity

import kotlin.jvm.JvmStatic

class AccountCheckActivity : BaseActivity() {

    var finishOnBack = false

    override fun onCreatePane(): Fragment {
        return AccountCheckFragment()
    }

    override fun onBackPressed() {
        if (finishOnBack) {
            finish()
        } else {
            super.onBackPressed()
        }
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
            return Intent(context, AccountCheckActivity::class.java)
        }
    }
}
