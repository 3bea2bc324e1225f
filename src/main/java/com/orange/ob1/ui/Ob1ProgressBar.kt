/*
 * Wraps a ProgressBar with optional minimum and maximum labels and a description, inflated from a
 * fixed layout. Both constructors call initLayout before anything else, because every setter
 * dereferences a view field with !! and would throw before the lookup. XML attributes are applied
 * through the public setters, and gaugePercent only holds the attribute value before it reaches
 * the ProgressBar.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R

class Ob1ProgressBar : ConstraintLayout {

    var progressBarView: ProgressBar? = null
        private set

    var boundsView: LinearLayout? = null
        private set

    var tvMinBound: TextView? = null
        private set

    var tvMaxBound: TextView? = null
        private set

    var tvDescription: TextView? = null
        private set

    private var gaugePercent = 0


    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    private fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ob1_progress_bar_layout, this)

        // The nullable casts leave a field null when its ID is missing from the layout; the
        // setters then throw on !!.
        progressBarView = findViewById<View>(R.id.progressBar) as ProgressBar?
        tvMinBound = findViewById<View>(R.id.minBound) as TextView?
        tvMaxBound = findViewById<View>(R.id.maxBound) as TextView?
        tvDescription = findViewById<View>(R.id.progressBarDescription) as TextView?
        boundsView = findViewById<View>(R.id.boundsView) as LinearLayout?
    }


    /**
     * A null description hides the label with GONE; any non-null text, even empty, shows it.
     */
    fun setDescriptionText(description: String?) {
        if (description != null) {
            tvDescription!!.visibility = View.VISIBLE
            tvDescription!!.text = description
        } else {
            tvDescription!!.visibility = View.GONE
        }
    }

    /**
     * A null text leaves the label and bounds row untouched; these setters only ever show the row,
     * and only showBoundsView(false) hides it.
     */
    fun setMaxBound(maxText: String?) {
        if (maxText != null) {
            showBoundsView(true)
            tvMaxBound!!.text = maxText
        }
    }

    fun setMinBound(minText: String?) {
        if (minText != null) {
            showBoundsView(true)
            tvMinBound!!.text = minText
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The typed array is obtained before inflation but read only after initLayout, and
        // recycled once every attribute is applied.
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1ProgressBar)
        initLayout(context)

        setDescriptionText(a.getString(R.styleable.Ob1ProgressBar_opb_description))
        setMinBound(a.getString(R.styleable.Ob1ProgressBar_opb_min))
        setMaxBound(a.getString(R.styleable.Ob1ProgressBar_opb_max))
        if (a.hasValue(R.styleable.Ob1ProgressBar_opb_gauge_percent)) {
            gaugePercent = a.getInt(R.styleable.Ob1ProgressBar_opb_gauge_percent, 0)
        }
        // Called even without the attribute, so the gauge is set to 0 by default; ProgressBar
        // clamps values outside its range.
        setGaugePercent(gaugePercent)
        a.recycle()
    }

    fun setGaugePercent(percent: Int) {
        progressBarView!!.setProgress(percent)
    }

    fun showBoundsView(show: Boolean) {
        boundsView!!.visibility = if (show) View.VISIBLE else View.GONE
    }
}
