/*
 * Hosts a TargetElementListFragment as the single pane of a bottom-navigation activity and sets up
 * the back action once the activity is created.
 */
package com.orange.care.core.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.core.ui.TargetElementListFragment

class HelpActivity : BottomNavFragmentActivity() {

    companion object {

        fun createIntent(context: Context?): Intent {
            return Intent(context, HelpActivity::class.java)
        }
    }

    override fun onCreatePane(): Fragment? {
        return TargetElementListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the parent's setup is complete before the back action
        // is configured.
        setupBackAction()
    }
}
