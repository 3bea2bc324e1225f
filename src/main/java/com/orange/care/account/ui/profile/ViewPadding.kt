package com.orange.care.account.ui.profile

import android.view.View
import com.orange.orangeetmoi.R

/** Leaves room under the content for the bottom navigation bar that overlaps the screen. */
fun View.applyBottomPadding() {
    setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_height))
}
