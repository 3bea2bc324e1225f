package com.orange.care.conso.ui.mecn

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * Bar chart of the carbon footprint history (mecn_histo layout); the fragment sets its axes,
 * renderer and data.
 */
class MecnBarChart(context: Context?, attrs: AttributeSet?) : BarChart(context, attrs)
