/*
 * Renders a text label whose background drawable and text color come from a status. The attribute
 * constructor sets the text, fixed padding and the bold body text appearance, then applies the
 * status last. Because of that order, the status text color overrides any color from the
 * appearance. setStatus and the bindStatus extension share one path, and a null status keeps the
 * current look.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

import java.io.Serializable

class Ob1CapsuleTextView : AppCompatTextView {

    /**
     * XML status integers index values() in declaration order: 0 SUCCESS, 1 ERROR, 2 ERROR_DARK, 3
     * INACTIVE. Reordering the constants changes what existing layouts show.
     */
    enum class CapsuleStatus : Serializable {
        SUCCESS {
            override val resourceAttr: Int
                get() = R.attr.ob1_capsule_background_success
            override val textColorAttr: Int
                get() = R.attr.private_ob1_capsule_active_color_text
        },
        ERROR {
            override val resourceAttr: Int
                get() = R.attr.ob1_capsule_background_error
            override val textColorAttr: Int
                get() = R.attr.private_ob1_capsule_error_color_text
        },
        ERROR_DARK {
            override val resourceAttr: Int
                get() = R.attr.ob1_capsule_background_error_on_dark
            override val textColorAttr: Int
                get() = R.attr.private_ob1_capsule_error_on_dark_color_text
        },
        INACTIVE {
            override val resourceAttr: Int
                get() = R.attr.ob1_capsule_background_inactive
            override val textColorAttr: Int
                get() = R.attr.private_ob1_capsule_inactive_color_text
        };
        abstract val resourceAttr: Int
        abstract val textColorAttr: Int
    }

    /**
     * Skips the padding and text appearance, so a capsule created in code gets only what setStatus
     * adds.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1CapsuleTextView)
        if (typedArray.hasValue(R.styleable.Ob1CapsuleTextView_android_text)) {
            text = typedArray.getText(R.styleable.Ob1CapsuleTextView_android_text)
        }
        setPadding(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 15),
                Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5),
                Ob1CoreUIUtils.getDimensionValuePixelSize(context, 15),
                Ob1CoreUIUtils.getDimensionValuePixelSize(context, 7))
        this.setTextAppearance(R.style.textstyle_oBodyBold)
        if (typedArray.hasValue(R.styleable.Ob1CapsuleTextView_oct_status)) {
            val statusInt = typedArray.getInt(R.styleable.Ob1CapsuleTextView_oct_status, 0)
            val status = CapsuleStatus.values()[statusInt]
            setStatus(status)
        }
        typedArray.recycle()
    }

    /**
     * Both attributes are theme attributes resolved through the view's context, so the drawable
     * and color follow the current theme.
     */
    fun setStatus(status: CapsuleStatus?) {
        if (status != null) {
            setBackgroundResource(Ob1CoreUIUtils.getRessourceValue(context, status.resourceAttr))
            setTextColor(Ob1CoreUIUtils.getRessourceColor(context, status.textColorAttr))
        }
    }
}

/**
 * Forwards unchanged to setStatus, giving the same null handling to callers that prefer an
 * extension function.
 */
fun Ob1CapsuleTextView.bindStatus(status: Ob1CapsuleTextView.CapsuleStatus?) {
    this.setStatus(status);
}
