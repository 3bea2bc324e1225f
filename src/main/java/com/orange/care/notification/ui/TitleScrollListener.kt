package com.orange.care.notification.ui

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.core.resources.StringIds

/**
 * Shows the screen title in the collapsing toolbar once the app bar is fully collapsed and blanks it otherwise
 */
class TitleScrollListener(val layout: CollapsingToolbarLayout, val activity: NotifCenterActivity): AppBarLayout.OnOffsetChangedListener {

    private var titleVisible = true
    /**
     * -1 means not yet measured; the range is read once on the first offset callback and kept
     * afterwards.
     */
    private var scrollRange = -1

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (scrollRange == -1) {
            scrollRange = appBarLayout.totalScrollRange
        }
        // Offsets run from 0 down to -scrollRange, so a sum of zero means fully collapsed.
        if (scrollRange + verticalOffset == 0) {
            // fully collapsed: show the title
            layout.title = activity.getString(StringIds.notif_center_title)
            titleVisible = true
        } else if (titleVisible) {
            // not collapsed: blank title
            layout.title = " "
            layout.contentDescription = null // clear the accessibility content description
            titleVisible = false
        }
    }
}
