package com.orange.ob1.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * **Ob1SubtitleBarBigTextView** is an [AppCompatTextView] whose first word is colored with R.attr.private_ob1_color_text.
 *
 * The only option is :
 *
 * - [label] a string used to set the label of the [AppCompatTextView].
 */
class Ob1SubtitleBarBigTextView : AppCompatTextView {

    /**
     * Set the label of the [AppCompatTextView].
     */
    fun setLabel(txtRes: Int) {
        // An empty resource string leaves the current text in place.
        val label = resources.getString(txtRes)
        if (!TextUtils.isEmpty(label)) {
            setLabel(label)
        }
    }

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1SubtitleBarBigTextView)

        val label: String? = ta.getString(R.styleable.Ob1SubtitleBarBigTextView_otv_label)
        // A missing or empty attribute leaves the text unset.
        if (!TextUtils.isEmpty(label)) {
            setLabel(label!!)
        }

        ta.recycle()
    }

    constructor(context: Context) : super(context)

    /**
     * Set the label of the [AppCompatTextView].
     */
    fun setLabel(text: CharSequence) {
        text.toString().let { sLabel ->
            val spannableStr = SpannableString(sLabel)
            // Colors 1st word with private_ob1_color_text
            val index = sLabel.indexOf(" ")

            // A leading space or no space means there is no first word to color, so the plain text
            // is shown.
            if (index > 0) {
                // The span covers characters 0 until the first space, e.g. "Hello world" colors
                // "Hello".
                spannableStr.setSpan(ForegroundColorSpan(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text)),
                    0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                this.text = spannableStr
            } else {
                this.text = text
            }
        }
    }
}
