/*
 * Specializes Ob1MessageView in three ways: it replaces the main background with the
 * private_ob1_upload_item_background_color theme color, tints the action button's compound
 * drawables with ob1_color_main1 in the COMPACT style, and shows an optional ocmv_drawable icon.
 * The init block runs after the Ob1MessageView constructor completes, so the background set here
 * replaces the parent's.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1ComplementaryMessageView(context: Context, attrs: AttributeSet) : Ob1MessageView(context, attrs) {
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.Ob1ComplementaryMessageView)

        // Apply style for decoration
        llMain.setBackgroundColor(
            Ob1CoreUIUtils.getRessourceColor(
                context,
                R.attr.private_ob1_upload_item_background_color
            )
        )

        // Apply style for button
        if (messageStyle == MessageStyle.COMPACT) {
            (findViewById<View>(R.id.ob1_message_view_bt_action) as Ob1LinkButton).compoundDrawables
                .filterNotNull()
                .forEach { drawable ->
                    val color =
                        Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1)
                    // SRC_IN keeps each drawable's shape but paints it entirely in the main color.
                    // Null slots of the compound drawable array are skipped.
                    drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
        }

        // Apply image
        if (array.hasValue(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable)) {
            this.setImage(array.getDrawable(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable))
        }
        array.recycle()
    }

    // EXPOSED METHODS
    fun setImage(drawable: Drawable?) {
        ivIcon.setImageDrawable(drawable)
    }
}
