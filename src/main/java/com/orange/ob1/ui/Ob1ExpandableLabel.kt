/*
 * A two-line text label with a toggle icon; tapping expands the label to up to 150 lines. The
 * constructor inflates the layout and finds the views, then applies the enabled, text and expanded
 * attributes. Each layout pass decides whether the icon shows, based on the expanded flag or on
 * whether the text is cut with an ellipsis. Taps on the main container flip expanded, whose setter
 * swaps the icon and the line limit together. setEnabled recolours the text and tints the icon.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

open class Ob1ExpandableLabel : RelativeLayout {

    /**
     * Every assignment, even of the same value, rewrites the icon image and tvLabel.maxLines; the
     * icon's visibility is left to handleDisplay during layout.
     */
    var expanded = false
        set(value) {
            setExpandIcon(value)
            tvLabel.maxLines = if (value) EXPANDED_LINES else NOT_EXPANDED_LINES
            field = value
        }
    val tvLabel: TextView
    val ivIcon: ImageView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attrTab: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1ExpandableLabel)

        inflateLayout()

        ivIcon = findViewById(R.id.ob1_expanding_label_iv_expendable)
        tvLabel = findViewById(R.id.ob1_expanding_label_tv_expendable)

        // Taps are ignored when the view is disabled or the icon is hidden, which is the case when
        // the text is collapsed and not ellipsized.
        findViewById<View>(R.id.ob1_message_view_ll_main).setOnClickListener {
            if (ivIcon.visibility == View.VISIBLE && this@Ob1ExpandableLabel.isEnabled) {
                expanded = !expanded
            }
        }
        // These come after the views are found because setEnabled and setText use tvLabel and
        // ivIcon; when the attribute is absent, setEnabled is not called here and the text and
        // icon keep their layout colours.
        if (attrTab.hasValue(R.styleable.Ob1ExpandableLabel_android_enabled)) {
            this.isEnabled = attrTab.getBoolean(R.styleable.Ob1ExpandableLabel_android_enabled, true)
        }
        if (attrTab.hasValue(R.styleable.Ob1ExpandableLabel_android_text)) {
            setText(attrTab.getString(R.styleable.Ob1ExpandableLabel_android_text))
        }
        // Always assigned, so the setter runs once and sets the first icon and line limit,
        // collapsed by default.
        expanded = attrTab.getBoolean(R.styleable.Ob1ExpandableLabel_oel_expanded, false)

        attrTab.recycle()
    }

    // Without a layout (or without lines) the text counts as ellipsized
    private val isEllipsized: Boolean
        get() {
            // Only the last laid-out line is checked; a long text cut at two lines with an
            // ellipsis reports a count above zero on line index 1, so this returns true.
            val layout = tvLabel.layout
            if (null != layout) {
                val lines = layout.lineCount
                if (lines > 0) {
                    if (layout.getEllipsisCount(lines - 1) <= 0) {
                        return false
                    }
                }
            }
            return true
        }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Runs before the base layout, so the icon's visibility follows the text layout measured
        // in this pass.
        handleDisplay()

        super.onLayout(changed, l, t, r, b)
    }

    override fun setEnabled(enabled: Boolean) {
        this.tvLabel.isEnabled = enabled
        this.ivIcon.isEnabled = enabled
        // Enabled text uses the description colour and the icon takes the main colour; disabled
        // text and icon both use the disabled text colour.
        if (enabled) {
            this.tvLabel.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))
            setLinkButtonColor()
        } else {
            this.tvLabel.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color))
            setLinkButtonColorDisabled()
        }
        super.setEnabled(enabled)
    }

    private fun setLinkButtonColor() {
        val primaryColor = Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1)
        // SRC_IN keeps the drawable's shape but replaces its colours with the tint.
        ivIcon.colorFilter = PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN)
    }

    private fun setLinkButtonColorDisabled() {
        val disabledColor = Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color)
        ivIcon.colorFilter = PorterDuffColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Open so subclasses can choose other drawables; the expanded setter calls it with the new
     * state.
     */
    open fun setExpandIcon(isExpanded: Boolean) {
        ivIcon.setImageResource(
            if (isExpanded) R.drawable.ic_expand_less_black_24dp else R.drawable.ic_expand_more_black_24dp
        )
    }

    fun setText(text: CharSequence?) {
        tvLabel.text = text
    }

    fun setText(textId: Int) {
        tvLabel.setText(textId)
    }

    fun handleDisplay() {
        // Example: collapsed text that fits on one line has no ellipsis, so the icon is GONE and
        // taps do nothing; once expanded, the icon stays visible at any text length so the label
        // can be collapsed again.
        ivIcon.visibility = if (expanded || isEllipsized) View.VISIBLE else View.GONE
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.ob1_expanding_label, this)
    }

    companion object {
        const val NOT_EXPANDED_LINES = 2
        /**
         * Collapsing always returns to NOT_EXPANDED_LINES.
         */
        const val EXPANDED_LINES = 150
    }
}
