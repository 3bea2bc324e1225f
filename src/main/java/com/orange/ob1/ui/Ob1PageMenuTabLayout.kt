/*
 * Sets up a TabLayout in scrollable mode, with a selection indicator height from Ob1CoreUIUtils
 * for the value 5, horizontal padding, and an indicator sized to each tab's content rather than
 * its full width. The XML constructor also reads a darkStyle flag, which defaults to true, to
 * choose between black and white for the background and the unselected text; selected text always
 * uses main1.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * A tab layout with scrollable tabs.
 */
class Ob1PageMenuTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(TabLayout.MODE_SCROLLABLE)
        setTabIndicatorFullWidth(false)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)
    }

    /**
     * Duplicates the one-argument setup, so defaults must be kept the same in both constructors.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(TabLayout.MODE_SCROLLABLE)
        setTabIndicatorFullWidth(false)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.Ob1PageMenuTabLayout)
        val black =  resources.getColor(R.color.black)
        val white =  resources.getColor(R.color.white)
        // Without the attribute, or with no attrs value at all, the dark variant is used.
        val isDark =  ta.getBoolean(R.styleable.Ob1PageMenuTabLayout_darkStyle, true)
        if (isDark) {
            setTabTextColors(white, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))
            setBackgroundColor(black)
        } else {
            setTabTextColors(black, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))
            setBackgroundColor(white)
        }
        ta.recycle()
    }
}
