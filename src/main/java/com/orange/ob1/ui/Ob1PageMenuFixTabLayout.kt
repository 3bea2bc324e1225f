/*
 * Sets up a TabLayout in fixed mode, with a selection indicator height from Ob1CoreUIUtils for the
 * value 5 and horizontal padding. The XML constructor also reads a darkStyle flag, which defaults
 * to true, to pick a black background with white text or a white background with black text;
 * selected tabs use the theme's main1 color either way.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * A tab layout with fixed tabs.
 */
class Ob1PageMenuFixTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(TabLayout.MODE_FIXED)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)
    }

    /**
     * Repeats the one-argument constructor's setup before reading attributes, so any change to the
     * defaults must be made in both constructors.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(TabLayout.MODE_FIXED)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)

        // Reads the scrollable layout's styleable, so both tab classes accept the same darkStyle
        // attribute.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Ob1PageMenuTabLayout)
        val black =  resources.getColor(R.color.black)
        val white =  resources.getColor(R.color.white)
        val isDark =  ta.getBoolean(R.styleable.Ob1PageMenuTabLayout_darkStyle, true)
        if (isDark) {
            setTabTextColors(white, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))
            setBackgroundColor(black)
        } else {
            setTabTextColors(black, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))
            setBackgroundColor(white)
        }
        // The TypedArray must be recycled once reading is done and must not be touched afterwards.
        ta.recycle()
    }
}
