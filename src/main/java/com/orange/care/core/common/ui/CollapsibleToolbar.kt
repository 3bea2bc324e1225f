/*
 * Drives MotionLayout progress from the offset of a parent AppBarLayout, so the transition follows
 * the app bar as it collapses.
 */
package com.orange.care.core.common.ui

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.motion.widget.MotionLayout

import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    var listenning = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // While listenning is true, progress is the collapsed fraction: an offset of -50 with a
        // scroll range of 200 gives 0.25.
        if (listenning) progress = -verticalOffset.toFloat() / (appBarLayout?.totalScrollRange?.toFloat()!!)
    }
}
