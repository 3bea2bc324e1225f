package com.evdedex.infra.ui.view.sticky

import android.view.View

/**
 * Adapter side of sticky headers; tells which adapter positions act as sticky headers.
 */
interface StickyHeaderAdapter {
    fun isStickyPosition(position: Int): Boolean
    /**
     * Receives header position change calls
     */
    interface StickyHeaderListener {
        /**
         * Called when sticky header position altered
         * @param stickyHeader View which represents the sticky header
         * @param position Adapter position
         */
        fun onStickyHeaderPositioned(stickyHeader: View?, position: Int)

        /**
         * Called when a new sticky header was set
         * @param stickyHeader View which is shown as a sticky header
         */
        fun onStickyHeaderShown(stickyHeader: View?)
    }
}
