/*
 * A button that applies a custom font from its XML attributes as soon as it is constructed, using
 * the shared font helper.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.scheduler.Styleables
import app.scheduler2.TextFontHelper

class CustomButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Reads the CustomTextView styleable, so buttons take the same font attributes as the text
        // views.
        TextFontHelper.instance
                .applyCustomFont(this, context, attrs, Styleables.CustomTextView, Styleables.defStyleAttr)
    }
}
