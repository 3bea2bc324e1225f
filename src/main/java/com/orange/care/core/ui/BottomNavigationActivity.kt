package com.orange.care.core.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.core.resources.SpeedTestHolder
import com.orange.care.core.ui.help.HelpActivity
import com.orange.care.notification.ui.NotifCenterActivity
import app.core.resources.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.orangeetmoi.R

/**
 * Screen with the app's bottom navigation bar: home, notifications, shop, help and account. A tap
 * on a tab is first offered to the screen when it is a [TabSelectionListener]; otherwise the tab's
 * screen is opened.
 */
abstract class BottomNavigationActivity : BaseActivity() {

    private var bottomNavigation: BottomNavigationView? = null

    /** While locked, a tap on a tab opens nothing (the app is forbidden for this user). */
    private var lockedTabMode = false

    /** Index of the tab this screen belongs to. */
    var selectedTab: Int = TAB_HOME
        @JvmName("assignSelectedTab") set(value) {
            field = value
            bottomNavigation?.menu?.findItem(value)?.isChecked = true
        }

    /** The bar is set up as soon as the screen's layout is set. */
    override fun onContentChanged() {
        super.onContentChanged()
        setupBottomNavigation()
    }

    fun setupToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar)?.let { setSupportActionBar(it) }
    }

    /** The toolbar of the screen's layout, if it has one. */
    fun getToolbar(): Toolbar? = findViewById(ViewIds.toolbar)

    fun setActionBarTitle(title: String?) {
        supportActionBar?.title = title
    }

    fun setupBottomNavigation() {
        val navigation = findViewById<BottomNavigationView>(R.id.bottom_navigation) ?: return
        bottomNavigation = navigation
        if (navigation.menu.size() == 0) {
            TAB_TITLES.forEachIndexed { index, title -> navigation.menu.add(0, index, index, title) }
        }
        navigation.menu.findItem(selectedTab)?.isChecked = true
        navigation.setOnItemSelectedListener { item ->
            val tab = item.itemId
            if (lockedTabMode) return@setOnItemSelectedListener false
            val handled = (this as? TabSelectionListener)?.onTabSelected2(tab) == true
            when {
                handled || tab == selectedTab -> handled
                else -> {
                    tabIntent(tab)?.let { startActivity(it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) }
                    false
                }
            }
        }
    }

    /** Shows the bar again with the tab of this screen marked, as when the screen opened. */
    fun resetNavigation() {
        showBottomNavigation()
        bottomNavigation?.menu?.findItem(selectedTab)?.isChecked = true
    }

    /** Marks the tab of this screen, without opening anything. */
    fun setSelectedTab(tab: Int) {
        selectedTab = tab
    }

    fun setLockedTabMode(locked: Boolean) {
        lockedTabMode = locked
    }

    fun hideBottomNavigation() {
        bottomNavigation?.visibility = View.GONE
    }

    fun showBottomNavigation() {
        bottomNavigation?.visibility = View.VISIBLE
    }

    /** Removes the unread count from the notifications tab, once the notifications are seen. */
    fun hideNotifsBadge() {
        bottomNavigation?.removeBadge(TAB_NOTIFICATIONS)
    }

    private fun tabIntent(tab: Int): Intent? {
        val factory = SpeedTestHolder.uiContext ?: return null
        return when (tab) {
            TAB_HOME -> factory.intentBills(this)
            TAB_NOTIFICATIONS -> NotifCenterActivity.createIntent(this)
            TAB_SHOP -> factory.intentShop(this)
            TAB_HELP -> HelpActivity.createIntent(this)
            // the account home (ProfileActivity takes this tab as its own: onTabSelected2(4), onResume)
            TAB_ACCOUNT -> factory.intentFragment(this, null)
            else -> null
        }
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_NOTIFICATIONS = 1
        const val TAB_SHOP = 2
        const val TAB_HELP = 3
        const val TAB_ACCOUNT = 4

        private val TAB_TITLES = intArrayOf(
            R.string.start_tab_home, R.string.start_tab_notifications, R.string.start_tab_shop,
            R.string.start_tab_help, R.string.start_tab_account
        )
    }
}
