/*
 * Lays out RecyclerView items like the parent linear manager, with predictive item animations
 * turned off. Any IndexOutOfBoundsException thrown during child layout is caught and logged, so
 * that layout pass is dropped instead of crashing the app.
 */
package com.orange.care.core.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common3.AppLogger

/**
 * Workaround to fix a recycler view crash
 */
class LinearLayoutManagerWrapper : LinearLayoutManager {
    companion object {
        private const val TAG = "LinearLayoutManagerWrapper"
    }

    constructor(
        context: Context?,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Returning false disables predictive item animations for lists that use this manager.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: IndexOutOfBoundsException) {
            AppLogger.verbose(TAG,"Inconsistency detected, avoid crash")
        }
    }
}
