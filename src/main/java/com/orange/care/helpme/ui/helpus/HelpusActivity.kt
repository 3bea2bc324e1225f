/*
 * Hosts a two-page help and contact screen inside a bottom-navigation activity, marking bottom tab
 * 3 as selected. onCreate inflates the binding, sets the toolbar and title, then builds the pager
 * in setupViewPager. TabLayoutMediator calls configureTab for each page, which stores the page
 * index as the tab's tag. updateTabState later reads that tag to send analytics and recolor the
 * contact tab. badgeCount is shared state: setBadgeCount writes it, and configureTab shows it when
 * a tab is built.
 */
package com.orange.care.helpme.ui.helpus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.MaterialBadgeTextView
import com.orange.care.core.ui.TabSelectionListener
import com.orange.care.helpme.business.HelpmeContext
import com.orange.ob1.ui.Ob1SelectableMessageUtils
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.core.resources.LayoutIds
import app.core.resources.AttrIds
import app.core.resources.AbstractCoreSettings
import app.common3.CommonUtils
import app.binding2.ConversationTabsBinding
import helpus.adapter.HelpusPagerAdapter

class HelpusActivity : BottomNavigationActivity(), TabSelectionListener {

    private lateinit var binding: ConversationTabsBinding

    /**
     * Stays -1 until setBadgeCount is first called, and configureTab hands this value to
     * showBadge.
     */
    private var badgeCount: Int = -1

    companion object {
        @JvmStatic
        fun createIntent(context: Context, helpmeContext: HelpmeContext? = null, cid: String? = null, userInput: String? = null): Intent {
            val intent = Intent(context, HelpusActivity::class.java)
            if (helpmeContext != null) {
                intent.putExtra("helpusContext", helpmeContext)
            }
            if (cid != null) {
                intent.putExtra("cidContext", cid)
            }
            if (userInput != null) {
                intent.putExtra("userInput", userInput)
            }
            return intent
        }

        @JvmOverloads
        fun start(context: Context, helpmeContext: HelpmeContext? = null) {
            if (CommonUtils.isOnline()) {
                context.startActivity(createIntent(context, helpmeContext, null, null))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ConversationTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // Index 3 is the bottom-navigation entry for this screen, and onResume and onTabSelected2
        // use the same value.
        setSelectedTab(3)
        binding.contentPage.toolbar.setTitle(getString(StringIds.helpus_title))
        binding.tabLayout.isTabIndicatorFullWidth = true

        setupViewPager()
    }

    override fun onResume() {
        // Reapplied on every resume, so the bottom bar shows this screen again after returning
        // from elsewhere.
        setSelectedTab(3)
        super.onResume()
    }
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("CURRENT_TAB", binding.tabLayout.selectedTabPosition)
        super.onSaveInstanceState(outState)
    }

    fun expandAppBar() {
        setAppBarExpanded(true)
    }
    /**
     * Always expands the bar, and the argument only chooses whether the change is animated.
     */
    fun setAppBarExpanded(animate: Boolean) {
        binding.appBar.setExpanded(true, animate)
    }

    /**
     * Returns true and expands the app bar only for id 3; every other id returns false with no
     * action.
     */
    override fun onTabSelected2(tabId: Int): Boolean {
        if (tabId == 3) {
            expandAppBar()
            return true
        }
        return false

    }


    fun setupViewPager() {
        val titles = arrayOf(
            getString(StringIds.helpus_tab_help),
            getString(StringIds.helpus_tab_contact))


        // Swiping is disabled, so pages change only through tab taps.
        binding.viewPager.isUserInputEnabled = false

        // The adapter receives the intent only when it carries extras, so a launch from
        // start with no context gives it null.
        val intent = if (intent.extras != null) intent else null
        binding.viewPager.adapter = HelpusPagerAdapter(
            supportFragmentManager,
            lifecycle,
            titles,
            intent
        )

        // configureTab must run for every tab before selection callbacks fire, because
        // updateTabState casts the tag set there.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, i: Int ->
            configureTab(titles, this, tab, i)
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabState(tab, AttrIds.color_primary, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabState(tab, AttrIds.color_surface, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // ViewPager2 keeps one page on each side alive, so with two pages both stay created.
        binding.viewPager.offscreenPageLimit = 1
    }


    fun updateTabState(tab: TabLayout.Tab, res: Int, isSelection: Boolean) {
        // The cast throws if a tab has no Int tag, that is, if configureTab has not run for it.
        when (tab.tag as Int) {
            0 -> {
                if (isSelection) {
                    // Only a selection of tab 0 sends analytics; unselecting it does nothing.
                    AnalyticsManager.sendSelectContent(SessionManager.helpmeManager.aecFallbackPage, "clic_aide", SessionManager.helpmeManager.contactHistoryPage, "aide", cid = SessionManager.messagingManager.conversationId)
                }
            }

            1 -> {
                if (isSelection) {
                    AnalyticsManager.sendSelectContent(SessionManager.helpmeManager.aecPage, "clic_contact", SessionManager.helpmeManager.helpPage, "contact", cid = SessionManager.messagingManager.conversationId)
                }
                val tv = tab.customView?.findViewById<TextView>(ViewIds.title)
                // Recoloring happens only in release builds and only when the badge layout has a
                // title view; res is color_primary on selection and color_surface on unselection.
                if (AbstractCoreSettings.isReleaseBuild && tv != null) {
                    (Ob1SelectableMessageUtils.setTvColor(tv, res, true))
                }
            }
        }
    }

        /**
         * titles[i] requires i to be 0 or 1 here. Tab 0 gets plain text, while tab 1 inflates the
         * badge layout once, sets its title and shows activity.badgeCount (still -1 if
         * setBadgeCount has not run).
         */
        fun configureTab(titles: Array<String>, activity: HelpusActivity, tab: TabLayout.Tab, i: Int) {
        val tabTitle = titles[i]
        when (i) {
            0 -> {
                tab.text = tabTitle

                tab.tag = i
            }
            1 -> {
                if (tab.customView == null){
                    tab.setCustomView(LayoutIds.ob1_widget_textview_badge_tab)
                }
                tab.customView?.findViewById<TextView>(ViewIds.title)?.text = tabTitle
                tab.customView?.findViewById<MaterialBadgeTextView>(ViewIds.badge)?.showBadge(activity.badgeCount, true)
                tab.tag = i
            }
        }
    }



    /**
     * Stores the count first, so a tab configured later still shows it. When tab 1 exists, this
     * inflates its badge layout if it is missing. A count of 3 makes the badge visible with 3,
     * while 0 or less hides it with GONE.
     */
    fun setBadgeCount(nbNotif: Int) {
        badgeCount = nbNotif
        var menuItemView: MaterialBadgeTextView? = null
        var tab :TabLayout.Tab? = binding.tabLayout.getTabAt(1)
        if (tab?.customView == null && tab != null) {
            tab.setCustomView(LayoutIds.ob1_widget_textview_badge_tab)
        }
        tab?.customView?.let {
            menuItemView = it.findViewById(ViewIds.badge)
        }

        if (badgeCount > 0) {
            menuItemView?.visibility = View.VISIBLE
            menuItemView?.setBadgeCount(badgeCount)
        } else {
            menuItemView?.visibility = View.GONE
        }
    }




}
