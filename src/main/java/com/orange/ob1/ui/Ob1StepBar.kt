/*
 * Draws a horizontal row of numbered steps joined by lines, with a label placed under the current
 * step. Every constructor inflates the container through initLayout. After that, setSteps and
 * setCurrent store their state and call displaySteps, which clears and rebuilds every child view
 * from steps, current and currentLabel. The value current may reach steps + 1, meaning all steps
 * are done; this highlights the trailing end item and right-aligns the label. The view needs an
 * Activity context, because displaySteps reads the display width through one.
 */
package com.orange.ob1.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * **Ob1StepBar** is a horizontal layout composed with numbered steps.
 *
 * Supported options:
 *
 * - [steps] sets the number of steps in the bar.
 * - [current] sets the current step.
 * - [currentLabel] sets the label for the current step.
 *
 * Default values:
 *
 *  - steps = 1
 *
 *  - current = 1
 *
 *  - currentLabel = ""
 *
 */
class Ob1StepBar : LinearLayout {

    /**
     * Assigned by initLayout, which every constructor calls before displaySteps can run; reading
     * either field earlier throws.
     */
    lateinit var innerLayout: LinearLayout
    lateinit var tvLabel: TextView

    private var steps = 1
    /**
     * setCurrent keeps this in 1..steps + 1, where steps + 1 marks the bar as finished.
     */
    private var current = 1

    var currentLabel = ""

    /**
     * Only inflates the container; no step items exist until setSteps or setCurrent is called.
     */
    constructor(context: Context) : super(context) {
        initLayout()
    }

    private fun displaySteps() {

        // destroy previous items
        innerLayout.removeAllViews()

        // inflate items and add them to the layout
        val inflater = LayoutInflater.from(context)

        // Per-gap line width is the display width minus steps + 1 icons, two dimen_10 margins per
        // step and two outer dimen_15_27 margins, shared among steps gaps. With hypothetical sizes
        // 1080, icon 48, margins 10 and 27 and 3 steps: (1080 - 192 - 60 - 54) / 3 = 258.
        var sw = (context as Activity).windowManager.defaultDisplay.width
        sw -= context.resources.getDimensionPixelSize(R.dimen.ob1_ico_size) * (steps + 1) + context.resources.getDimensionPixelSize(R.dimen.ob1_dimen_10) * 2 * steps + context.resources.getDimensionPixelSize(R.dimen.ob1_dimen_15_27) * 2
        sw /= steps

        // If the margins exceed the screen width, the negative result falls back to the fixed
        // dimen_15 width.
        if (sw < 0)
            sw = context.resources.getDimensionPixelSize(R.dimen.ob1_dimen_15)

        // Each step before the current one adds one icon, its two margins and one line. Then 7
        // pixels are subtracted for every label character after the first, pulling the label left.
        val labelPadding = (current - 1) * (context.resources.getDimensionPixelSize(R.dimen.ob1_ico_size) + context.resources.getDimensionPixelSize(R.dimen.ob1_dimen_10) * 2 + sw) - (currentLabel.length - 1) * 7

        // Builds steps + 1 items, the last being the end marker, with a line before every item but
        // the first. A line is enabled when the index of the item after it is at most current.
        for (i in 1..(steps + 1)) {

            // if necessary, add line before the step
            if (i > 1) {
                val line = if (i <= current)
                    inflater.inflate(R.layout.ob1_stepper_item_line, innerLayout, false)
                else
                    inflater.inflate(R.layout.ob1_stepper_item_line_disabled, innerLayout, false)

                line.layoutParams.width = sw
                innerLayout.addView(line)
            }

            // step
            val resId = when (i) {
                // With steps = 1, i = 2 falls outside 2..1 and picks the end layout.
                1 -> R.layout.ob1_stepper_item_start
                in 2..steps -> R.layout.ob1_stepper_item
                else -> R.layout.ob1_stepper_item_end
            }

            val view = inflater.inflate(resId, innerLayout, false)

            val stepLabel = view.findViewById<TextView>(R.id.ob1_stepper_item_step_number)

            tvLabel.text = currentLabel

            // Only real steps get a number; the end item is highlighted only when current exceeds
            // steps.
            if (i <= steps) {
                stepLabel.text = i.toString()

                if (current == i) {
                    stepLabel.typeface = Typeface.create(stepLabel.typeface, Typeface.BOLD)
                    stepLabel.background = ContextCompat.getDrawable(context, R.drawable.ob1_stepper_item_step_current)
                } else if (i < current) {
                    stepLabel.typeface = Typeface.create(stepLabel.typeface, Typeface.NORMAL)
                    stepLabel.background = ContextCompat.getDrawable(context, R.drawable.ob1_stepper_item_step_passed)
                } else if (i < steps + 1) {
                    stepLabel.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color))
                    stepLabel.background = ContextCompat.getDrawable(context, R.drawable.ob1_stepper_item_step_disabled)
                }
            } else if (current > steps) {
                view.findViewById<ImageView>(R.id.ob1_stepper_item_end_step_background)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ob1_stepper_item_step_current))
            }

            tvLabel.setPadding(0, 0, 0, 0)
            // The label is left-aligned on the first step, right-aligned when finished, and
            // otherwise left-aligned with the computed padding.
            when (current) {
                1 -> tvLabel.gravity = Gravity.LEFT
                steps + 1 -> tvLabel.gravity = Gravity.RIGHT
                else -> {
                    tvLabel.gravity = Gravity.LEFT
                    tvLabel.setPadding(labelPadding, 0, 0, 0)
                }
            }

            innerLayout.addView(view)
        }
    }

    private fun initLayout() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.ob1_stepbar, this, true) as LinearLayout

        innerLayout = view.findViewById(R.id.osb_ll_items)
        tvLabel = view.findViewById(R.id.osb_tv_label)
    }

    /**
     * Sets current step and label.
     */
    fun setCurrent(currentStep: Int, label: String? = null) {

        // Values in 1..steps are kept as given, values above steps become steps + 1, and zero or
        // negative values leave current unchanged. With 3 steps, setCurrent(5) stores 4.
        if (currentStep > 0 && currentStep <= steps) {
            current = currentStep
        }
        if (currentStep > steps) {
            current = steps + 1
        }

        currentLabel = label ?: ""

        displaySteps()
    }

    /**
     * Sets the number of steps in the bar.
     */
    fun setSteps(maxSteps: Int) {
        // current is kept as it is and the bar is redrawn with the new count.
        steps = maxSteps

        displaySteps()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The typed array is recycled once the attributes have been read.
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1StepBar)

        // Must come before setSteps, because setSteps calls displaySteps, which uses innerLayout
        // and tvLabel.
        initLayout()

        if (ta.hasValue(R.styleable.Ob1StepBar_osb_steps)) {
            setSteps(ta.getInt(R.styleable.Ob1StepBar_osb_steps, 1))
        }

        // current and currentLabel are reset, then read from the attributes without the clamping
        // that setCurrent applies.
        current = 1
        currentLabel = ""

        if (ta.hasValue(R.styleable.Ob1StepBar_osb_current)) {
            current = ta.getInt(R.styleable.Ob1StepBar_osb_current, 1)
        }

        if (ta.hasValue(R.styleable.Ob1StepBar_osb_currentLabel)) {
            currentLabel = ta.getString(R.styleable.Ob1StepBar_osb_currentLabel) ?: ""
        }

        ta.recycle()

        // When current exceeds steps, the description uses the last-step wording; otherwise it
        // uses a step-over-total phrase. Both end with the label.
        if (current > steps) {
            tvLabel.contentDescription = "$steps ${context.getString(R.string.ob1_stepper_last_step_a11y_cd)} $steps, $currentLabel"
        } else {
            tvLabel.contentDescription = "${context.getString(R.string.ob1_stepper_step_a11y_cd)} $current ${context.getString(R.string.ob1_stepper_over_a11y_cd)} $steps, $currentLabel"
        }

        displaySteps()
    }

    /**
     * This constructor builds the layout but does not read the styled attributes.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout()
    }
}
