/*
 * Hosts the notification center screen around a single NotifCenterFragment: the companion builds
 * launch intents, onCreate attaches the fragment on first creation and finds it again by
 * fragmentTag after recreation, and the fragment receives the launching intent's extras as
 * arguments when it has none of its own. An app-bar offset listener shows the screen title only
 * while the toolbar is fully collapsed. A nav selection of 2 scrolls the fragment to the top and
 * re-expands the app bar.
 */
package com.orange.care.app.ui.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.orange.care.app.helper.CommonUtils
import com.orange.care.app.ui.BaseActivity
import com.orange.care.app.ui.WebViewSettingsHelper
import com.orange.care.res.NsruCipherHelper
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIds

class NotifCenterActivity : BaseActivity(), WebViewSettingsHelper {
    private val fragmentTag = "NotifCenterFragment"

    private var fragment: Fragment? = null

    companion object {
        @JvmStatic
        fun newIntentWithCodes(context: Context, code: String?, cid: String?): Intent {
            val intent = newIntent(context)
            intent.putExtra("NOTIF_CODE_KEY", code)
            intent.putExtra("NOTIF_CID_KEY", cid)
            return intent
        }

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, NotifCenterActivity::class.java)
        }
    }


    /**
     * Returns true only for navMap 2. The cast relies on the fragment set in onCreate being a
     * NotifCenterFragment.
     */
    override fun onNavItemSelected(navMap: Int): Boolean {
        return when (navMap) {
            2 -> {
                (fragment as NotifCenterFragment).scrollToTop()
                val appbarLayout = findViewById<AppBarLayout>(ViewIds.appbar_layout)
                appbarLayout?.run {
                    setExpanded(true, true)
                }
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(NsruCipherHelper.notif_center_activity)
        setupToolbar()

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so it is looked up by tag instead of adding a second copy.
        if (savedInstanceState == null) {
            if (fragment == null) {
                fragment = onCreatePane()
            }

            fragment!!.apply {
                // Arguments the fragment already has are kept. Intent-derived arguments are filled
                // in only when they are null or empty.
                if (arguments == null || requireArguments().isEmpty) {
                    arguments = CommonUtils.getArgumentsFromIntent(intent)
                }
            }

            supportFragmentManager.i().apply {
                c(ViewIds.root_container, fragment!!, fragmentTag)
                j()
            }
        } else {
            fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        }

        val collapsingToolBar = findViewById<CollapsingToolbarLayout>(ViewIds.toolbar_layout)!!
        val appBarLayout = findViewById<AppBarLayout>(ViewIds.appbar_layout)!!
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var titleShown = true;
            var scrollRange = -1;

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // totalScrollRange is read on the first callback and then reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange;
                }
                // With scrollRange 300, an offset of -300 gives 0, so the bar is collapsed and the
                // title appears. An offset of -100 gives 200, so the title becomes a space once,
                // and titleShown stops it being set again.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolBar.title = getString(StringIds.notification_center_title)
                    titleShown = true;
                } else if (titleShown) {
                    // A single space hides the title while the toolbar is expanded
                    collapsingToolBar.title = " "
                    titleShown = false;
                }
            }
        });
    }

    fun onCreatePane(): Fragment {
        return NotifCenterFragment()
    }

    /**
     * selectNavItem(1) runs before super.onResume.
     */
    override fun onResume() {
        selectNavItem(1)
        super.onResume()
    }
}
