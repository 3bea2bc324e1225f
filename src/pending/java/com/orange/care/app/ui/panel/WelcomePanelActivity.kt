/*
 * Shows a one-page welcome pager whose page indicator is hidden, built in onCreate from a single
 * PanelItem. The action button tries to advance the pager. When no page lies to the right, it
 * stores the "welcome_panel_sosh_messaging_displayed" flag and finishes with result 6666. Back
 * tries to move left and finishes with result 666 from the first page.
 */
package com.orange.care.app.ui.panel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.orange.care.app.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.UIUtils
import shared.mobile.core.app.ui.panel.PanelItem
import shared.mobile.core.app.ui.panel.PanelPagerAdapter
import shared.mobile.core.app.util.PreferencesHelper
import shared.mobile.core.app.util.ResourceHelper
import com.orange.orangeetmoi.R.drawable as Drawables
import com.orange.orangeetmoi.R.layout as Layouts
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIds
import me.relex.circleindicator.CircleIndicator
import java.util.ArrayList

class WelcomePanelActivity : AppCompatActivity() {

    /**
     * Set in onCreate; onBackPressed and onWelcomePanelAction cast it to non-null, so they depend
     * on onCreate having run.
     */
    @JvmField
    var viewPager: ViewPager? = null
    @JvmField
    var circleIndicator: CircleIndicator? = null
    @JvmField
    var pagerAdapter: PanelPagerAdapter? = null

    /**
     * arrowScroll returns false when no page lies to the left. With a single page that is always
     * so, and back finishes the screen.
     */
    override fun onBackPressed() {
        val viewPager = this.viewPager as ViewPager
        if (!viewPager.arrowScroll(View.FOCUS_LEFT)) {
            setResult(666)
            finish()
        }
    }

    /* activity lifecycle ============================================*/

    override fun onCreate(savedInstanceState: Bundle?) {

        // Theme and window feature are set before super.onCreate so they apply when the window is
        // created.
        CoreApplication.setDarkModeEnabled(UIUtils.isDarkThemeEnabled(this.applicationContext))
        this.setTheme(CoreApplication.getMainThemeResId())

        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        setContentView(Layouts.activity_panels)

        this.viewPager = findViewById<ViewPager>(ViewIds.activity_didacticiel_vp_container)
        this.circleIndicator = findViewById<CircleIndicator>(ViewIds.indicator)

        /* tracking -------- */
        AnalyticsManager.sendViewItem(null, "welcome_panel", null, null, null, null)

        this.pagerAdapter = PanelPagerAdapter(supportFragmentManager)

        // init adapter pagers
        val pages = ArrayList<PanelItem>(1)
        val panel1 = PanelItem(ResourceHelper.getColor(this.applicationContext, Drawables.ob1_default_background_color), ResourceHelper.getDrawableId(this.applicationContext, Drawables.img_wpanel_messaging_small), StringIds.welcome_panel_title, StringIds.welcome_panel_desc)
        pages.add(panel1)
        this.pagerAdapter!!.setItems(pages)
        this.viewPager?.adapter = this.pagerAdapter

        (this.circleIndicator)?.setViewPager(this.viewPager)

        // CircleIndicator is a LinearLayout, so this hides the dots, which show nothing useful for
        // one page.
        val linearLayout: LinearLayout? = this.circleIndicator
        if (linearLayout != null) {
            linearLayout.visibility =  View.GONE
        }
    }

    fun onWelcomePanelAction(v: View?) {
        val viewPager = this.viewPager as ViewPager
        // With only one page, scrolling right always fails, so the first tap finishes the screen
        // and records the flag. Result 6666 differs from back's 666, which lets a caller tell the
        // two exits apart.
        if (!viewPager.arrowScroll(View.FOCUS_RIGHT)) {
            this.setResult(6666)
            PreferencesHelper.putBoolean(this, "welcome_panel_sosh_messaging_displayed", true)
            finish()
        }
    }

    /**
     * Delegates to onWelcomePanelAction, so both handlers behave the same.
     */
    fun onWelcomePanelMainAction(v: View?){
        onWelcomePanelAction(v)
    }

    companion object {

        fun createIntent(context: Context?): Intent {
            return Intent(context, WelcomePanelActivity::class.java)
        }
    }
}
