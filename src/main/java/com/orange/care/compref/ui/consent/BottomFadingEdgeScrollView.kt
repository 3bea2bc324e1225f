package com.orange.care.compref.ui.consent

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.common3.UiUtils
import com.orange.orangeetmoi.R
/**
 * ScrollView with fading edge only on bottom.
 *
 * It uses activity_color as "fade to" color
 */
class BottomFadingEdgeScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)  : ScrollView(context, attrs, defStyle) {
    /**
     * The framework paints the bottom fade in this color, so it blends into the activity
     * background rather than the default solid color.
     */
    override fun getSolidColor() = UiUtils.getColorFromAttr(getContext(), R.attr.activity_color)

    // Remove top fading edge
    override fun getTopFadingEdgeStrength() = 0.0f
}
