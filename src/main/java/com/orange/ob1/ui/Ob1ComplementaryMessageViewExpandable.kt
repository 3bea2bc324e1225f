/*
 * Expandable variant of the complementary message view. It restyles the Ob1MessageViewExpandable
 * background, applies an optional ocmv_drawable icon and tints the expandableAction compound
 * drawables with ob1_color_main1. Because setExpandIcon re-tints after the parent's update, the
 * tint stays on whatever drawables the action holds after each expand or collapse.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

open class Ob1ComplementaryMessageViewExpandable(context: Context, attrs: AttributeSet) :
    Ob1MessageViewExpandable(context, attrs) {
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.Ob1ComplementaryMessageView)
        // Apply style for decoration
        this.llMain.setBackgroundColor(
            Ob1CoreUIUtils.getRessourceColor(
                context,
                R.attr.private_ob1_upload_item_background_color
            )
        )
        // Apply image
        if (array.hasValue(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable)) {
            this.setImage(array.getDrawable(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable))
        }
        // Apply style for button
        setLinkButtonColor()
        array.recycle()
    }

    /**
     * SRC_IN recolors every non-null compound drawable entirely with the theme main color,
     * whatever its original color.
     */
    private fun setLinkButtonColor() {
        this.expandableAction.compoundDrawables
            .filterNotNull()
            .forEach { drawable ->
                val color =
                    Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1)
                drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
    }

    // EXPOSED METHODS
    override fun setExpandIcon(expanded: Boolean) {
        super.setExpandIcon(expanded)
        setLinkButtonColor()
    }

    /**
     * This is called from init, so an override runs before the overriding subclass's own
     * properties are initialized.
     */
    open fun setImage(drawable: Drawable?) {
        ivIcon.setImageDrawable(drawable)
    }
}
