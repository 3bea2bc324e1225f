/*
 * Drives this MotionLayout's transition progress from the scroll offset of its parent
 * AppBarLayout, so the layout animates as the bar collapses; it registers itself once attached,
 * and setting listenning to false freezes the progress.
 */
package com.orange.care.core.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    var listenning: Boolean = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset runs from 0 down to minus totalScrollRange, so negating and dividing gives 0
        // to 1; for example, offset -150 with range 300 gives progress 0.5.
        if(listenning) progress = (-verticalOffset) / (appBarLayout?.totalScrollRange)!!.toFloat()
    }
}
