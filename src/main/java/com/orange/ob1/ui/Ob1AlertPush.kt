/*
 * Builds an alert banner with a status-colored background, an icon, an optional title and
 * description, and an optional chevron. Both constructors first inflate the layout and cache its
 * child views. The attribute constructor then applies the status, a custom icon, the texts and a
 * hidden chevron, in that order, so a custom drawable replaces the status icon. Later calls to
 * setStatus, setTitleAndDescription and displayChevron change the same cached views. Every access
 * goes through ?., so an id missing from the layout just skips that part.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

import java.io.Serializable

open class Ob1AlertPush : ConstraintLayout {
    
    private var tvTitle: TextView? = null
    private var tvDescription: TextView? = null
    private var ivIcon: ImageView? = null
    private var llMain: View? = null
    private var ivChevron: ImageView? = null

    /**
     * Each constant gives theme attribute ids that setStatus resolves against the view's context.
     * Declaration order matters because the XML status value is used as an index into values(), so
     * 0 gives ALERT and 1 gives WARNING.
     */
    enum class PushStatus : Serializable {
        ALERT {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_error_10
            override val iconAttr: Int
                get() = R.attr.ob1_ico_s_error
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_success
        },
        WARNING {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_warning_10
            override val iconAttr: Int
                get() = R.attr.ob1_ico_s_warning
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_error
        };
        /**
         * @return id of color attr (R.attr.ob1.*)
         */
        abstract val colorAttr: Int
        abstract val iconAttr: Int
        abstract val resourceAttr: Int
    }

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    /**
     * The status is applied before the drawable, so when both attributes are set, the drawable
     * from oap_drawable wins over the status icon.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1AlertPush)
        initLayout(context)
        if (typedArray.hasValue(R.styleable.Ob1AlertPush_oap_status)) {
            val statusInt =
                    typedArray.getInt(R.styleable.Ob1AlertPush_oap_status,
                            Integer.valueOf(0))

            val status: PushStatus = PushStatus.values()[statusInt]
            setStatus(status)
        }
        val titleText = typedArray.getString(R.styleable.Ob1AlertPush_oap_title)
        val descriptionText = typedArray.getString(R.styleable.Ob1AlertPush_oap_description)
        if (typedArray.hasValue(R.styleable.Ob1AlertPush_oap_drawable)) {
            val drawable =
                    typedArray.getDrawable(
                            R.styleable.Ob1AlertPush_oap_drawable)
            ivIcon?.setImageDrawable(drawable)
            ivIcon?.visibility = View.VISIBLE
        }
        setTitleAndDescription(titleText, descriptionText)
        // Only this constructor hides the chevron; the single-argument constructor keeps whatever
        // visibility the layout defines.
        displayChevron(false)
        typedArray.recycle()
    }

    private fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_alert_push_view, this)
        tvTitle = findViewById(R.id.ob1_alert_push_tv_title)
        tvDescription = findViewById(R.id.ob1_alert_push_tv_description)
        ivIcon = findViewById(R.id.ob1_alert_push_iv_icon)
        llMain = findViewById(R.id.ob1_alert_push_ll_main)
        ivChevron = findViewById(R.id.ob1_alert_push_iv_chevron)
        isFocusable = true
    }

    open fun displayChevron(displayChevron: Boolean) {
        if (displayChevron) {
            ivChevron?.visibility = View.VISIBLE
        } else {
            ivChevron?.visibility = View.GONE
        }
    }

    /**
     * A null status leaves background and icon untouched. Otherwise colorAttr becomes the main
     * container's background color and iconAttr the icon resource, replacing any drawable set
     * earlier.
     */
    fun setStatus(status: PushStatus?) {
        if (status != null) {
            llMain?.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(this.context, status.colorAttr))
            ivIcon?.setImageResource(Ob1CoreUIUtils.getRessourceValue(this.context, status.iconAttr))
        }
    }

    /**
     * A null or empty text hides its view with GONE, so the layout closes the space instead of
     * keeping a blank line. Title and description are handled independently of each other.
     */
    open fun setTitleAndDescription(title: CharSequence?, description: CharSequence?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.setText(title)
        } else {
            tvTitle?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(description)) {
            tvDescription?.setText(description)
            tvDescription?.visibility = View.VISIBLE
        } else {
            tvDescription?.visibility = View.GONE
        }
    }

    /**
     * Underlines its text while pressed; the flag is recomputed from isPressed on every draw, so
     * it follows the current pressed state.
     */
    class Ob1AlertPushTitle : AppCompatTextView {

        constructor(context: Context) : super(context)

        public override fun onDraw(canvas: Canvas?) {
            paint.isUnderlineText = isPressed
            super.onDraw(canvas)
        }

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    }

}
