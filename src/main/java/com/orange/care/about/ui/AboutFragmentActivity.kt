/*
 * Hosts the About screen as the pane of a bottom-navigation activity, with a back action that
 * unwinds fragment history before closing.
 */
package com.orange.care.about.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.about.AboutFragment
import com.orange.care.core.ui.BottomNavFragmentActivity

class AboutFragmentActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSelectedTab(4)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment = AboutFragment()

    override fun onBackAction() {
        // Pops one fragment back-stack entry per back action; the activity finishes only once no
        // entries remain.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        else finish()
    }

    companion object Launcher {
        fun intentFor(context: Context?) = Intent(context, AboutFragmentActivity::class.java)
    }
}
