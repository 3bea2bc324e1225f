/*
 * Sets how smooth scrolling moves through a RecyclerView list. smoothScrollToPosition builds a
 * SpeedyLinearSmoothScroller, gives it the target position and starts it. The scroller sets its
 * own time per pixel and stops with the target view centred in the visible area.
 */
package com.orange.care.dashboard.ui.recycler

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/***
 * Extension of LinearLayoutManager to handle smooth scroll more quickly
 */
class SpeedyLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * A fresh scroller is built on each call. If anything throws, the exception is caught and no
     * scroll starts.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        try {
            val linearSmoothScroller = SpeedyLinearSmoothScroller(recyclerView.context)
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        } catch (signEX: Exception) {
            "Exception in speedyLinearLayout = ${signEX.message} ${signEX.cause}"
        }

    }

    /***
     * Extension of LinearSmoothScroller to modify scrolling speed
     */
    class SpeedyLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

        /**
         * Returns milliseconds per pixel, scaled by screen density. At 480 dpi, 150 / 480 = 0.3125
         * ms per pixel, so 1000 px takes about 312 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 150f / displayMetrics.densityDpi
        }

        /**
         * Returns the distance that brings the view's centre onto the box centre; snapPreference
         * is not used. For box 0..1000 and view 1200..1400 the result is 500 - 1300 = -800.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            return boxCenter - viewCenter
        }
    }

    companion object
}
