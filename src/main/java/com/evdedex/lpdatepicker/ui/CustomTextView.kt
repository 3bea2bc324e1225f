/*
 * A text view that passes itself and its layout attributes to TextFontHelper.applyCustomFont while
 * being constructed, using the same styleable and default style attribute as CustomButton.
 */
package com.evdedex.lpdatepicker.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.scheduler.Styleables
import app.scheduler2.TextFontHelper

class CustomTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        applyStyleAttributes(context, attrs)
    }

    /**
     * Public, so it can be called again after construction with other attributes.
     */
    fun applyStyleAttributes(context: Context, attrs: AttributeSet?) =
        TextFontHelper.instance.applyCustomFont(
            view = this,
            context = context,
            attrs = attrs,
            styleable = Styleables.CustomTextView,
            defStyleAttr = Styleables.defStyleAttr
        )
}
