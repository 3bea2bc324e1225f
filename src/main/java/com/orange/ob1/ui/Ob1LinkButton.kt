/*
 * Underlines the button text while it is pressed, or always when linkAlwaysUnderlined is true. The
 * flag comes from the XML attribute or from code, and is applied to the paint at each draw.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.orange.ob1.R

/**
 * add linkAlwaysUnderlined property to access the private paint isUnderlineText of an AppCompatButton
 */
class Ob1LinkButton: AppCompatButton {
    var linkAlwaysUnderlined = false

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        val attributes = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1LinkButton)

        if (attributes.hasValue(R.styleable.Ob1LinkButton_linkAlwaysUnderlined)) {
            linkAlwaysUnderlined =
                attributes.getBoolean(R.styleable.Ob1LinkButton_linkAlwaysUnderlined, false)
        }
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        // This is set before every draw, so the underline disappears once the press ends.
        paint.isUnderlineText = isPressed || linkAlwaysUnderlined
        super.onDraw(canvas)
    }
}
