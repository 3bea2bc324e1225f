/*
 * Shows an expandable message section without a leading icon, on the default background. The
 * drawables of its expand action are tinted with the main colour while enabled and grey while
 * disabled. The tint is reapplied whenever the enabled state changes and after each expand icon
 * swap. Expansion changes reach registered callbacks only after the base class has handled them.
 * The XML android:enabled attribute is applied only when it is set.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

open class Ob1ExpandableAccordion(context: Context, attrs: AttributeSet) :
    Ob1ComplementaryMessageViewExpandable(context, attrs) {


    /**
     * Each listener is held once, because addOnExpandListener skips duplicates.
     */
    private var onExpandCallbackList: MutableList<OnExpandCallback> = ArrayList()

    interface OnExpandCallback {
        fun onExpand(expanded: Boolean)
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1MessageView)
        setLinkButtonColor()
        ivIcon.visibility = View.GONE
        llMain.setBackgroundColor(
            Ob1CoreUIUtils.getRessourceColor(
                context, R.attr.ob1_default_background_color
            )
        )
        // A missing attribute leaves the base class's enabled state untouched. Assigning isEnabled
        // here runs the overridden setEnabled, which also applies the matching tint.
        if (typedArray.hasValue(R.styleable.Ob1MessageView_android_enabled)) {
            typedArray.getBoolean(R.styleable.Ob1MessageView_android_enabled, true).let {
                isEnabled = it
            }
        }
        typedArray.recycle()
    }

    override fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.ob1_expanding_accordion, this)
    }

    private fun notifyOnExpand(expanded: Boolean) {
        onExpandCallbackList.forEach { it.onExpand(expanded) }
    }


    private fun setLinkButtonColor() {
        val drawables = expandableAction.compoundDrawables.filterNotNull()
        for (drawable in drawables) {
            val colorMain1 = Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1)
            // SRC_IN keeps each drawable's shape but fills it entirely with the given colour.
            drawable.colorFilter = PorterDuffColorFilter(colorMain1, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun setLinkButtonColorDisabled() {
        val drawables = expandableAction.compoundDrawables.filterNotNull()
        for (drawable in drawables) {
            val colorGrey4 = Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4)
            drawable.colorFilter = PorterDuffColorFilter(colorGrey4, PorterDuff.Mode.SRC_IN)
        }
    }

    fun addOnExpandListener(onExpandCallback: OnExpandCallback) {
        if (!onExpandCallbackList.contains(onExpandCallback))
            onExpandCallbackList.add(onExpandCallback)
    }

    fun removeOnExpandListener(onExpandCallback: OnExpandCallback) {
        onExpandCallbackList.remove(onExpandCallback)
    }

    override fun setEnabled(enabled: Boolean) {
        // The action's own enabled flag is what setExpandIcon later reads to choose the tint.
        expandableAction.isEnabled = enabled
        if (enabled) {
            setLinkButtonColor()
        } else {
            setLinkButtonColorDisabled()
        }
        super.setEnabled(enabled)
    }

    /**
     * The base class may swap the expand icon drawable, so the tint is applied again; this is
     * grey while disabled.
     */
    override fun setExpandIcon(isExpanded: Boolean) {
        super.setExpandIcon(isExpanded)
        if (expandableAction.isEnabled) setLinkButtonColor() else setLinkButtonColorDisabled()
    }

    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        notifyOnExpand(expanded)
    }

    override fun setImage(drawable: Drawable?) {
        // Hidden first so a null drawable leaves no icon; the icon shows only when one is given.
        ivIcon.visibility = View.GONE
        drawable?.let {
            ivIcon.setImageDrawable(it)
            ivIcon.visibility = View.VISIBLE
        }
    }

    override fun setTitle(title: CharSequence?) {
        // The title is written to both the expandable action and the action text.
        setExpandableAction(title)
        setAction(title)
    }

    fun setImage(resource: Int?) {
        ivIcon.visibility = View.GONE
        resource?.let {
            ivIcon.setImageResource(it)
            ivIcon.visibility = View.VISIBLE
        }

    }

}
