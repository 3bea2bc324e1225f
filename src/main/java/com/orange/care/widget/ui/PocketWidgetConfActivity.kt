/*
 * Hosts the widget configuration screen. onCreate applies the dark-mode theme, inflates the layout
 * and wires the toolbar. Each onResume then does one of two things: when the remote app status is
 * FORBIDDEN it starts the intent from intentLegal and finishes, and otherwise it puts a new
 * PocketWidgetConfFragment in the container. The stateSaved flag is cleared in onCreate and set in
 * onSaveInstanceState, and it blocks fragment commits once the state is saved.
 */
package com.orange.care.widget.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.core.resources.SpeedTestHolder
import app.resources5.AnimResIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds

import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.UIUtils
import com.orange.care.portfolio.model.ApplicationStatus

class PocketWidgetConfActivity : AppCompatActivity() {

    var toolbar: Toolbar? = null

    private var stateSaved = false

    private fun showFragment() {
        // Skips the replace after onSaveInstanceState, because commit() at that point throws
        // IllegalStateException.
        if (!stateSaved) {
            supportFragmentManager
                .beginTransaction().also {
                    // Runs on every resume, so each return to the screen swaps in a fresh fragment
                    // instance.
                    it.replace(ViewIds.fragmentContainer, PocketWidgetConfFragment())
                    it.commit()
                }
        }
    }

    private fun setupToolbar() {
        // Looks the toolbar up only when it is not already assigned, so a toolbar set from outside
        // is kept.
        if (toolbar == null)
            toolbar = findViewById(ViewIds.toolbar)
        toolbar?.setNavigationIcon(AnimResIds.backArrow)
        toolbar?.setNavigationContentDescription(StringIds.navigationBack)

        setSupportActionBar(toolbar)

        // The back arrow goes through onBackPressed, so it behaves like the system back button.
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be chosen before super.onCreate so that views inflated afterwards use it.
        val darkModeEnabled = UIUtils.isDarkThemeEnabled(applicationContext)
        CoreApplication.setDarkMode(darkModeEnabled)
        setTheme(CoreApplication.themeFont)
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityPocketWidgetConf)

        setupToolbar()

        setTitle(StringIds.title)

        // Fragments may be committed until the instance state is saved
        stateSaved = false
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a status that turns FORBIDDEN while the screen is open still
        // closes it.
        if (AppRemoteConfig.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
            startActivity(SpeedTestHolder.uiContext?.intentLegal(this))
            finish()
        }
        else {
            showFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }


    companion object ActivityLauncher {

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, PocketWidgetConfActivity::class.java)
        }
    }

}
