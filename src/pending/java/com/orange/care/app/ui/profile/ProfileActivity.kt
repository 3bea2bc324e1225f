/*
 * Hosts a ProfileFragment under a collapsing app bar and switches the toolbar title between the
 * user's name when the bar is expanded and a fixed account label when it is collapsed. The
 * fragment calls updateTitle with the name. ToolbarOffsetListener, registered at the end of
 * onCreate, stores both titles and picks one on each offset change. scrollToTop is handled only
 * for index 5, where it resets the fragment's scroll view and re-expands the bar.
 */
package com.orange.care.app.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import client.app.core.main.screen.BaseActivity
import client.app.core.main.screen.ScrollableToTop
import client.app.core.main.util.DisplayUtils
import com.orange.orangeetmoi.R.id as Ids
import com.orange.orangeetmoi.R.layout as Layouts
import com.orange.orangeetmoi.R.string as Strings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Activity associated to account screen
 */
class ProfileActivity : BaseActivity(), ScrollableToTop {
    private var contentFragment: Fragment? = null
    /**
     * The same tag is used to add the fragment and to find it again after the activity is
     * recreated, so the two must match.
     */
    private val fragmentTag = "BottomNavFragmentTag"
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var appBarLayout: AppBarLayout? = null

    companion object Navigator {

        fun createIntent(context: Context): Intent = Intent(context, ProfileActivity::class.java)
    }

    /**
     * Read back in updateTitle so that expandedTitle matches exactly what setCollapsingTitle just
     * placed on the toolbar.
     */
    val toolbarTitle get() = collapsingToolbar?.title

    fun updateTitle(title: CharSequence?) {
        setCollapsingTitle(title)
        // offsetListener must be non-null here, which holds only once onCreate has assigned it;
        // the fragment calls this from onCreateView. If the bar is already collapsed, the account
        // label at once replaces the name just set.
        offsetListener!!.apply {
            this.title = getString(Strings.account_label)
            this.expandedTitle = toolbarTitle
            if (collapsed) {
                setCollapsingTitle(this.title!!)
            }
        }
    }

    fun setCollapsingTitle(title: CharSequence?) {
        collapsingToolbar?.title = title
    }

    override fun scrollToTop(index: Int): Boolean {
        // Any other index returns false and changes nothing.
        if (index == 5) {
            (contentFragment as ProfileFragment).scrollView?.b(0, 0)
            findViewById<AppBarLayout>(Ids.profile_activity_appbar_layout)?.apply {
                setExpanded(true, true)
            }
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(Layouts.profile_activity)

        initToolbar()
        initBottomNavigation()
        // A fresh start creates and adds the fragment. After recreation, the fragment manager has
        // already restored it, so it is only looked up by tag.
        if (savedInstanceState == null) {
            if (contentFragment == null) {
                contentFragment = ProfileFragment()
            }
            val fragment = contentFragment!!
            val args = fragment.arguments
            // Intent extras become the fragment arguments only when none are set yet, so existing
            // arguments are kept.
            if (args == null || args.isEmpty) {
                fragment.arguments = DisplayUtils.intentToBundle(intent)
            }
            supportFragmentManager.beginTransaction().apply {
                add(Ids.root_container, contentFragment!!, fragmentTag)
                commit()
            }
        } else {
            contentFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        }

        collapsingToolbar = findViewById(Ids.toolbar_layout)
        offsetListener = ToolbarOffsetListener()
        appBarLayout = findViewById(Ids.profile_activity_appbar_layout)
        // Registered after collapsingToolbar is found, because the listener writes its titles
        // through setCollapsingTitle.
        appBarLayout!!.addOnOffsetChangedListener(offsetListener)
    }

    override fun onResume() {
        setSelectedNavigationItem(4)
        super.onResume()
    }

    var offsetListener: ToolbarOffsetListener? = null

    inner class ToolbarOffsetListener : AppBarLayout.OnOffsetChangedListener {
        var title: String? = null
        var collapsed: Boolean = false
        var expandedTitle: CharSequence? = null

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // The title counts as expanded while more than 30 px of the scroll range remain. For
            // example, a range of 200 with an offset of -180 leaves 20, so the bar counts as
            // collapsed and shows the account label.
            if (appBarLayout.totalScrollRange + verticalOffset > 30) {
                collapsed = false
                setCollapsingTitle(expandedTitle)
            } else {
                collapsed = true
                setCollapsingTitle(title)
            }
        }
    }
}
