package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * A component that displays page indicator.
 *
 * @attr ref R.styleable#Ob1PageIndicator_opi_steps
 * @attr ref R.styleable#Ob1PageIndicator_opi_current
 * @attr ref R.styleable#Ob1PageIndicator_opi_style
 */
class Ob1PageIndicator : LinearLayout {

    /**
     * Main view of the Page Indicator.
     */
    lateinit var innerLayout: LinearLayout

    /**
     * Number of steps to display in the PageIndicator.
     */
    private var steps : Int = 1

    /**
     * Current Step.
     */
    private var current : Int = 1

    /**
     * Style of the Page Indicator. Three styles are available :
     *
     * ONWHITE style -> Use this style when indicator is displayed on a white background.
     * ONDARK style -> Inactive dots are white. Use this style when indicator is displayed on a dark background.
     * UNKNOWN style -> Default style. On the Sosh theme, inactive steps use their own layout.
     */
    private var style : Int = UNKNOWN

    companion object {

        // Style of the page indicator component
        /**
         * [White style][style] -> white background
         */
        const val ONWHITE = 0
        /**
         * [Dark style][style] -> dark background
         */
        const val ONDARK = 1
        /**
         * [Unknown style][style] -> any background
         */
        const val UNKNOWN = 2
    }

    /**
     * Built from code: one step, current step 1 and the UNKNOWN style, and no steps are drawn
     * until setSteps or setCurrent is called.
     */
    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The attributes are read after initLayout, because setSteps redraws into innerLayout,
        // which must already exist.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Ob1PageIndicator)
        initLayout()


        if (ta.hasValue(R.styleable.Ob1PageIndicator_opi_steps)) {
            // Setting steps redraws at once, while current and style still hold their defaults;
            // the final redraw below brings them in.
            setSteps(ta.getInt(R.styleable.Ob1PageIndicator_opi_steps, 2))
        }

        current = 1
        if (ta.hasValue(R.styleable.Ob1PageIndicator_opi_current)) {
            // The XML value is taken as is, with no bounds check; a value outside 1..steps leaves
            // every dot inactive.
            current = ta.getInt(R.styleable.Ob1PageIndicator_opi_current, 1)
        }

        style = UNKNOWN
        if (ta.hasValue(R.styleable.Ob1PageIndicator_opi_style)) {
            style = ta.getInt(R.styleable.Ob1PageIndicator_opi_style, UNKNOWN)
        }

        // The description is built only here, so it keeps the XML values and does not follow later
        // setCurrent or setSteps calls. Example: current 2 of 4 gives the page text, 2, the over
        // text, 4.
        innerLayout.contentDescription = "${context.getString(R.string.ob1_pageindicator_page_a11y_cd)} $current ${context.getString(R.string.ob1_pageindicator_over_a11y_cd)} $steps"
        displaySteps()
        ta.recycle()
    }

    /**
     * This constructor inflates the layout but does not read the XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout()
    }

    /**
     * Display steps and current steps of the Page Indicator.
     */
    private fun displaySteps()
    {
        // Remove all current steps
        innerLayout.removeAllViews()

        val layoutInflater = LayoutInflater.from(context)

        // Get current theme
        val context = context
        // The Sosh theme uses its own layouts for each step and skips the size and colour rules
        // below.
        val isSosh = Ob1CoreUIUtils.getRessourceBoolean(context, R.attr.private_ob1_theme_sosh)

        if (isSosh) {
            // Get the ID of the layout for the active step
            val marsLayoutID = R.layout.ob1_page_indicator_item_activated_sosh

            // Get the ID of the layout for the inactive steps
            val planeteLayoutID = if (style == UNKNOWN) {
                R.layout.ob1_page_indicator_item_deactivated_sosh_unknown
            } else {
                R.layout.ob1_page_indicator_item_deactivated_sosh
            }

            // Create new dynamic layouts for each step
            (1..steps).forEach { currentStep ->
                val layout = layoutInflater.inflate(if (currentStep == current) marsLayoutID else planeteLayoutID, innerLayout, false)
                innerLayout.addView(layout)
            }
        } else {
            // Get the ID of the dots layouts to load them
            var defaultDotLayoutID : Int
            var darkDotLayoutID : Int
            // The dot size shrinks as the count grows: 3 is large, 4 medium, 5 or more small; 1, 2
            // and values of zero or below fall to extra large.
            when (steps) {
                3 -> {
                    defaultDotLayoutID = R.layout.ob1_page_indicator_item_activated_large
                    darkDotLayoutID = R.layout.ob1_page_indicator_item_deactivated_large
                }
                4 -> {
                    defaultDotLayoutID = R.layout.ob1_page_indicator_item_activated_medium
                    darkDotLayoutID = R.layout.ob1_page_indicator_item_deactivated_medium
                }
                in 5..Int.MAX_VALUE -> {
                    defaultDotLayoutID = R.layout.ob1_page_indicator_item_activated_small
                    darkDotLayoutID = R.layout.ob1_page_indicator_item_deactivated_small
                }
                else -> {
                    defaultDotLayoutID = R.layout.ob1_page_indicator_item_activated_xlarge
                    darkDotLayoutID = R.layout.ob1_page_indicator_item_deactivated_xlarge
                }
            }

            // Get color code for the active dot
            val activatedDotColor : Int = if (style == ONWHITE) {
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1)
            } else {
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main2)
            }

            //Gets color of deactived dot
            val deactivatedDotColor : Int = when (style) {
                ONWHITE -> Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text)
                // Dark style draws inactive dots in plain white whatever the theme colours are.
                ONDARK -> resources.getColor(R.color.white)
                else -> Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4)
            }

            (1..steps).forEach { currentStep ->
                var isCurrentStep = currentStep == current
                val dotLayoutID = if (isCurrentStep) defaultDotLayoutID else darkDotLayoutID
                // The dot layouts must have an ImageView as root, or this cast throws.
                val layout = layoutInflater.inflate(dotLayoutID, innerLayout, false) as ImageView
                val color = if (isCurrentStep) activatedDotColor else deactivatedDotColor
                layout.setImageDrawable(ColorDrawable(color))
                innerLayout.addView(layout)
            }
        }
    }

    /**
     * Init layout.
     */
    private fun initLayout() {
        // The layout is attached to this view, and innerLayout is the inner LinearLayout the dots
        // are added to.
        innerLayout = (LayoutInflater.from(context).inflate(R.layout.ob1_page_indicator, this, true) as LinearLayout).findViewById(R.id.ob1_page_indicator_ll_main)
    }

    //========================================================================================================
    // Getter / Setter ================================================================================
    //========================================================================================================

    /**
     * Set current step in the Page Indicator
     *
     * @param currentStep : new step displayed in the Page Indicator.
     * A step above steps is set to steps, a step below 1 is ignored.
     */
    fun setCurrent(currentStep : Int)
    {
        // Values below 1 leave current unchanged, but the view is still redrawn.
        if (1 <= currentStep && currentStep <= steps)
            current = currentStep

        if (currentStep > steps)
            current = steps

        displaySteps()
    }

    /**
     * Set the number of steps in the Page Indicator
     *
     * @param maxSteps : new number of steps to display in the Page Indicator
     */
    fun setSteps(maxSteps : Int)
    {
        // Current is not clamped here; lowering steps below current leaves no dot active until
        // setCurrent is called.
        steps = maxSteps

        displaySteps()
    }
}
