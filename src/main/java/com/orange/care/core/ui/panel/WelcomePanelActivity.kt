/*
 * Shows a welcome pager holding one card, built at creation from theme attributes and string
 * resources, with its page indicator hidden. Back presses and the action button each try to move
 * the pager one step, left or right. When arrowScroll reports no move, the activity finishes: 666
 * on back, or 6666 on action, which also stores a preference flag. Back reaches one handler
 * through the platform dispatcher on API 33 and above, the AndroidX dispatcher below it, and
 * onBackPressed.
 */
package com.orange.care.core.ui.panel

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.common3.UiUtils
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import me.relex.circleindicator.CircleIndicator
import welcome.WelcomePagerAdapter
import welcome.WelcomePanelCard

/**
 * Activity displaying the welcome panel
 */
class WelcomePanelActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, WelcomePanelActivity::class.java)
        }
    }

    private var viewPager: ViewPager? = null
    private var indicator: CircleIndicator? = null
    private var adapter: WelcomePagerAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.verbose("WelcomePanelActivity", "onCreate")

        // apply the light or dark theme before the layout is inflated
        CoreApplication.setDarkMode(UIUtils.isDarkThemeEnabled(applicationContext))
        setTheme(CoreApplication.themeFont)

        // requestWindowFeature must come before setContentView, and the theme is set before the
        // layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.welcomePanel)

        // -- Get instances of components --
        viewPager = findViewById(ViewIds.welcomePager)
        indicator = findViewById(ViewIds.welcomeIndicator)

        AnalyticsManager.sendViewItem(null, "welcome_panel")

        // The adapter receives the card list right after creation and before it is attached to the
        // pager.
        val ap = WelcomePagerAdapter(supportFragmentManager)
        adapter = ap
        // Build dynamically the pager content
        val pageCards = mutableListOf<WelcomePanelCard>()
        pageCards.add(
            WelcomePanelCard(
                UiUtils.getColorFromAttr(applicationContext, AttrIds.welcomeCardBackgroundColor),
                UiUtils.getResourceIdFromAttr(applicationContext, AttrIds.welcomeCardImage),
                StringIds.welcomeCardTitle,
                StringIds.welcomeCardMessage
            )
        )

        // Set pager content
        ap.setPanelCards(pageCards)
        viewPager?.setAdapter(adapter)
        indicator?.setViewPager(viewPager)
        // The indicator is bound to the pager but stays hidden.
        indicator?.setVisibility(View.GONE)


        // Only one callback is registered, chosen by SDK level, and both route to handleBackPress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // back handling for API 33 or higher
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                handleBackPress()
            }
        } else {
            // back handling for API lower than 33
            this.onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handleBackPress()
                    }
                }
            )
        }
    }

    private fun handleBackPress() {
        AppLogger.verbose("WelcomePanelActivity", "onBackPressed")
        // viewPager is assigned in onCreate, so this relies on the layout containing welcomePager.
        // arrowScroll returns false when nothing could move left, and only then does the activity
        // finish with 666.
        if (!viewPager!!.arrowScroll(View.FOCUS_LEFT)) {
            AppLogger.verbose("WelcomePanelActivity", "onBackPressed, setResult to ko and finish")
            setResult(666)
            finish()
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    fun onWelcomePanelAction(v: View?) {
        AppLogger.verbose("WelcomePanelActivity", "onWelcomePanelAction")
        // Same check to the right: when nothing moves, result 6666 is set and the boolean
        // preference is stored before finishing.
        if (!viewPager!!.arrowScroll(View.FOCUS_RIGHT)) {
            AppLogger.verbose("WelcomePanelActivity", "onWelcomePanelAction, setResult to ok and finish")
            setResult(6666)
            PreferencesUtils
                .putBoolean(this, "welcome_panel_sosh_messaging_displayed", true)
            finish()
        }
    }

    /**
     * Behaves exactly like onWelcomePanelAction.
     */
    fun onWelcomePanelMainAction(v: View?) {
        onWelcomePanelAction(v)
    }

}
