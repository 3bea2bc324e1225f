/*
 * A text view that applies a custom font from its XML attributes as soon as it is constructed,
 * using the shared font helper.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.scheduler.Styleables
import app.scheduler2.TextFontHelper

class CustomTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        // Runs in the constructor, so the font is set before the view is first measured or drawn.
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        TextFontHelper.instance
                .applyCustomFont(this, context, attrs, Styleables.CustomTextView, Styleables.defStyleAttr)
    }
}
