/*
 * Hosts a ShopFragment under a fixed tag and forwards toolbar action 3 to it. On first creation it
 * builds the fragment, fills in arguments from the launching intent when they are missing or
 * empty, and places it in root_container. After recreation it looks up the existing fragment by
 * the same tag instead of creating another. onResume marks section 2 as selected before the base
 * resume runs.
 */
package com.orange.care.app.ui.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import g.m.b.b.j.ActionSelectListener
import g.m.b.b.j.BaseToolbarActivity
import g.m.b.b.k.AppUtils
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds

/**
 * Activity container for [ShopFragment]
 */
class ShopActivity : BaseToolbarActivity(), ActionSelectListener {

    private var fragment: Fragment? = null
    private var appBarLayout: AppBarLayout? = null

    private val fragmentTag: String = "ShopFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.shop_activity)

        appBarLayout = findViewById<View>(ViewIds.appbar_layout) as AppBarLayout

        setupToolbar()

        // A fragment is built and added only without saved state. Otherwise the fragment manager
        // restores the earlier one, and it is fetched by tag.
        if (savedInstanceState == null) {
            if (fragment == null) {
                fragment = onCreatePane()
            }
            // Arguments already set on the pane are kept unless they are empty. Null or empty
            // arguments are replaced by ones derived from the intent.
            if (fragment!!.arguments != null) {
                if (fragment!!.requireArguments().isEmpty) {
                    fragment!!.arguments = AppUtils.intentToFragmentArguments(intent)
                }
            } else {
                fragment!!.arguments = AppUtils.intentToFragmentArguments(intent)
            }

            val ft = supportFragmentManager.i()
            // fragmentTag is the tag that findFragmentByTag uses to find this fragment again after
            // recreation.
            ft.c(ViewIds.root_container, fragment!!, fragmentTag)
            ft.j()
        } else {
            fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        }

    }

    fun onCreatePane(): Fragment = ShopFragment()

    override fun onActionSelected(action: Int): Boolean {
        // Only action 3 is consumed, and it returns true. Every other action returns false.
        if (action == 3) {
            (fragment as ShopFragment).handleToolbarAction()
            return true
        }
        return false
    }

    override fun onResume() {
        // The section is set before the base onResume runs.
        setSelectedSection(2)
        super.onResume()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ShopActivity::class.java)
    }

}
