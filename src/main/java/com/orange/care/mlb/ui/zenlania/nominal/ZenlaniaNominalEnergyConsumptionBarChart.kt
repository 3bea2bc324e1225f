/*
 * Bar chart that swaps in a custom value renderer and a bar highlighter, and pads the x axis on
 * both sides.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.highlight.BarHighlighter
import ui.onboarding.ChartValueRenderer

class ZenlaniaNominalEnergyConsumptionBarChart (context: Context?, attrs: AttributeSet?) : BarChart(context, attrs) {

    // Override init to use our own renderer
    override fun init() {
        super.init()
        // Assigned after super.init() so it replaces the default renderer that the base setup
        // creates.
        mRenderer = ChartValueRenderer(this, mAnimator, mViewPortHandler, getContext())
        setHighlighter(BarHighlighter(this))
        // The x range extends 0.5 below the lowest entry and 0.5 above the highest.
        xAxis.spaceMin = 0.5f
        xAxis.spaceMax = 0.5f
    }
}
