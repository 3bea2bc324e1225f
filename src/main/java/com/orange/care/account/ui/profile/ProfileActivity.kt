/*
 * Hosts the account area behind the bottom navigation. It places either a ProfileFragment or a
 * TrackProceduresFragment in flProfileContainer, under a tag that later code uses to find it
 * again. onCreate picks the pane from the launch intent, onNewIntent swaps it based on a different
 * extra, and both copy the intent's extras into the fragment's arguments. The inner TitleListener
 * watches the app bar offset and shows the page title in the collapsing toolbar only while the bar
 * is collapsed. It leaves the title alone whenever the track procedures fragment is attached.
 */
package com.orange.care.account.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.TabSelectionListener

import com.orange.care.account.R
import app.common3.UiUtils

class ProfileActivity : BottomNavigationActivity(), TabSelectionListener {

    /**
     * Created in onCreate; until then setPageTitle stores nothing.
     */
    private var titleListener: TitleListener? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    var appBarLayout: AppBarLayout? = null
        private set
    private var currentFragment: Fragment? = null

    private val BOTTOM_NAV_FRAGMENT_TAG = "BottomNavFragmentTag"

    /**
     * Reads and writes go through the nullable toolbar, so a write made before onCreate finds the
     * toolbar is dropped. The JvmName annotations keep these accessors from clashing on the JVM
     * with the public setCollapsingTitle function.
     */
    private var collapsingTitle: CharSequence?
        @JvmName("readCollapsingTitle") get() = collapsingToolbar?.title
        @JvmName("writeCollapsingTitle") set(value) { collapsingToolbar?.title = value }

    /** Shows the title of the pane in the collapsing toolbar. */
    fun setCollapsingTitle(title: CharSequence?) {
        collapsingTitle = title
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        setupToolbar()

        // Navigation
        setupBottomNavigation()

        // Pane
        val trackProcedureFragmentTag = intent.getStringExtra("ProfileActivity")
        // Null when the extra is absent, true only for the exact track procedures tag, and false
        // for any other value. The argument check below treats null and false differently.
        val isTrackProcedureFragmentNeeded =
            trackProcedureFragmentTag?.let { it == "trackProceduresFragmentTag" }
        if (savedInstanceState == null) {
            if (currentFragment == null) {
                currentFragment =
                    if (isTrackProcedureFragmentNeeded == true)
                        TrackProceduresFragment()
                    else
                        onCreatePane()
            }

            // Fill the arguments from the intent unless the fragment already has its own
            if (currentFragment!!.arguments == null ||
                (currentFragment!!.requireArguments().isEmpty() && isTrackProcedureFragmentNeeded == false)) {
                // Intent extras are copied when the fragment has no Bundle at all, or has an empty
                // one while the extra named some other tag. Example: an extra of "x" makes the
                // flag false, so an empty Bundle is filled; with no extra the flag is null and an
                // empty Bundle is left as is.
                currentFragment!!.arguments = UiUtils.intentToBundle(intent)
            }

            // onTabSelected2, TitleListener and the restore branch all look fragments up by this
            // tag. A ProfileFragment gets BOTTOM_NAV_FRAGMENT_TAG and any other fragment gets the
            // track procedures tag.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.flProfileContainer,
                    currentFragment!!,
                    if (currentFragment is ProfileFragment)
                        BOTTOM_NAV_FRAGMENT_TAG
                    else
                        "trackProceduresFragmentTag"
                )
                .commit()
        } else {
            // Restore the track procedures fragment first, then the profile one
            currentFragment = supportFragmentManager.findFragmentByTag("trackProceduresFragmentTag") ?:
                    supportFragmentManager.findFragmentByTag(
                        BOTTOM_NAV_FRAGMENT_TAG)
        }

        // Looked up after setContentView and before setPageTitle, so the title writes below reach
        // the toolbar.
        collapsingToolbar = findViewById(R.id.collapsingToolbar)
        // Must exist before setPageTitle, which stores the title only through this listener.
        titleListener = TitleListener()
        setPageTitle(getString(R.string.account_label))

        appBarLayout = findViewById(R.id.appBarLayout)
        // From here on, every app bar offset change runs TitleListener.onOffsetChanged.
        appBarLayout!!.addOnOffsetChangedListener(titleListener)
    }

    /**
     * Reads the "rdvScTag" extra rather than the "ProfileActivity" extra used in onCreate. It
     * always builds a new fragment that replaces whatever the container holds, carrying the new
     * intent's extras as arguments; a null intent leaves the pane unchanged.
     */
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Pane
        var navigationFragmentTag = ""
        intent?.let {
            currentFragment =
                if (it.getStringExtra("rdvScTag") == "rdvScTag") {
                    navigationFragmentTag = "trackProceduresFragmentTag"
                    TrackProceduresFragment()
                } else {
                    navigationFragmentTag = BOTTOM_NAV_FRAGMENT_TAG
                    ProfileFragment()
                }
            // Show the selected fragment
            currentFragment?.let { colisFragment ->
                colisFragment.arguments = UiUtils.intentToBundle(it)
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.flProfileContainer, colisFragment, navigationFragmentTag)
                    .commit()
            }
        }
    }

    /**
     * Tab 4 is consumed here only while no track procedures fragment is attached. In that case the
     * profile pane scrolls to the top, the app bar expands with animation, and the method returns
     * true; every other case returns false.
     */
    override fun onTabSelected2(tabId: Int): Boolean =
        // Handle the profile tab only when the track procedures fragment is not displayed
        if (tabId == 4 && supportFragmentManager.findFragmentByTag("trackProceduresFragmentTag") == null) {
            // Scroll to top on profile tab selected
            (currentFragment as? ProfileFragment)?.scrollToTop()
            findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(true, true)
            true
        } else {
            false
        }

    override fun onResume() {
        // Marks tab 4 as selected before the base class resumes.
        setSelectedTab(4)
        super.onResume()
    }

    /**
     * Default pane when onCreate is not asked for track procedures.
     */
    fun onCreatePane(): Fragment = ProfileFragment()

    /** Puts the account title back, once another pane changed it. */
    fun resetPageTitle() = setPageTitle(getString(R.string.account_label))

    /**
     * Clears the visible title first, then hands the new one to the listener, which shows it at
     * once only if the bar is already collapsed.
     */
    fun setPageTitle(pTitle: String) {
        collapsingTitle = ""
        titleListener?.updateTitle(pTitle)
    }

    /**
     * Keeps the page title and whether the bar is collapsed. A title set while collapsed appears
     * immediately; one set while expanded waits for the next collapse.
     */
    private inner class TitleListener : AppBarLayout.OnOffsetChangedListener {

        private var title: String? = null
        private var isCollapsed: Boolean = false
        private var savedTitle: CharSequence? = null

        fun updateTitle(pTitle: String) {
            title = pTitle
            savedTitle = collapsingTitle
            if (isCollapsed) {
                collapsingTitle = title
            }
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

            if (supportFragmentManager.findFragmentByTag("trackProceduresFragmentTag") == null) {
                // verticalOffset runs from 0 when fully expanded to minus the scroll range when
                // collapsed. Example: a range of 200 with an offset of -180 leaves 20, which is at
                // most 30, so the bar counts as collapsed and the title shows. An offset of -100
                // leaves 100, so the title is cleared.
                if (appBarLayout.totalScrollRange + verticalOffset > 30) {
                    // toolbar is expanded
                    isCollapsed = false
                    collapsingTitle = ""
                } else {
                    // collapsingToolbar is collapsed
                    isCollapsed = true
                    collapsingTitle = title
                }
            }
        }


    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context, fragmentTag: String?): Intent =
            Intent(context, ProfileActivity::class.java).apply {
                // Stored under the "ProfileActivity" key; onCreate opens track procedures only
                // when this value equals "trackProceduresFragmentTag".
                putExtra("ProfileActivity", fragmentTag)
            }
    }
}
