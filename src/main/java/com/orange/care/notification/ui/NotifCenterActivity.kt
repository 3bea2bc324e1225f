/*
 * Hosts the notification center screen inside the bottom-navigation shell. The launch intent may
 * carry a notification code and cid as extras. On first creation it attaches one
 * NotifCenterFragment and gives it arguments built from that intent. After recreation it finds the
 * fragment again by its tag. A TitleScrollListener on the app bar keeps the collapsing toolbar
 * title in step with scrolling. Tab 1 is marked selected on each resume, and reselecting it
 * scrolls the list up and expands the app bar.
 */
package com.orange.care.notification.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.TabSelectionListener
import app.core.resources.LayoutIds
import app.core.resources.ViewIds
import app.common3.UiUtils

class NotifCenterActivity : BottomNavigationActivity(), TabSelectionListener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, NotifCenterActivity::class.java)

        @JvmStatic
        fun createIntentWithNotif(context: Context, notifCode: String?, notifCid: String?): Intent {
            val intent = NotifCenterActivity.createIntent(context)
            // Both extras are written even when null. The whole intent is later handed to
            // UiUtils.intentToBundle for the fragment's arguments.
            intent.putExtra("NOTIF_CODE_KEY", notifCode)
            intent.putExtra("NOTIF_CID_KEY", notifCid)
            return intent
        }
    }

    /**
     * Tag under which the fragment is added, so it can be looked up again once the activity is
     * recreated.
     */
    private val fragmentTag = "NotifCenterFragment"
    private var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_notif_center)
        setupToolbar()

        // Only on first creation: after recreation the fragment manager restores added fragments
        // itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            if (fragment == null) {
                fragment = onCreatePane()
            }
            // The launching intent fills the arguments only when the fragment has none or empty
            // ones, so arguments already set on it are kept.
            if (fragment!!.arguments == null || fragment!!.requireArguments().isEmpty) {
                fragment!!.arguments = UiUtils.intentToBundle(intent)
            }
            supportFragmentManager
                .beginTransaction()
                .add(ViewIds.fragment_container, fragment!!, fragmentTag)
                .commit()
        } else {
            // Restores the reference that onTabSelected2 casts to NotifCenterFragment.
            fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        }

        val toolbar = findViewById<View>(ViewIds.collapsing_toolbar) as CollapsingToolbarLayout
        val appbar = findViewById<View>(ViewIds.app_bar) as AppBarLayout
        appbar.addOnOffsetChangedListener(TitleScrollListener(toolbar, this))
    }

    override fun onResume() {
        setSelectedTab(1)
        super.onResume()
    }

    /**
     * Returns true only for tab 1, after scrolling the fragment's list to the top and expanding
     * the app bar with animation. Any other id returns false.
     */
    override fun onTabSelected2(tabId: Int): Boolean {
        when (tabId) {
            1 -> {
                (fragment as NotifCenterFragment).scrollToTop()
                val appbar = findViewById<AppBarLayout>(ViewIds.app_bar)
                appbar?.setExpanded(true, true)

                return true
            }
        }

        return false
    }

    fun onCreatePane(): Fragment = NotifCenterFragment()
}
