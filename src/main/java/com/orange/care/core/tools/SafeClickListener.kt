/*
 * View helpers tint an ImageView from a theme attribute and attach clicks through
 * SafeClickListener, with null-tolerant entry points for Java.
 */
package com.orange.care.core.tools

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView

import app.common3.SafeClickListener
import app.common3.UiUtils

fun ImageView.tintFromThemeAttr(context: Context?, attrRes: Int) {
    context?.run {
        val paint = Paint()
        // SRC_ATOP on the layer paint tints everything the view draws with the color resolved from
        // the theme attribute; a null context does nothing.
        paint.colorFilter = PorterDuffColorFilter(getColor(UiUtils.getResourceIdFromAttr(context, attrRes)), PorterDuff.Mode.SRC_ATOP)
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}

internal fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

fun View.setSafeClickListener(block: (View) -> Unit) = setSafeOnClickListener(block)

/**
 * JvmName keeps these distinct from the extension functions when called from Java; a null view is
 * ignored.
 */
@JvmName("setSafeClickListenerOn")
fun setSafeClickListener(view: View?, block: (View) -> Unit) {
    view?.setSafeOnClickListener(block)
}

@JvmName("setSafeOnClickListenerOn")
fun setSafeOnClickListener(view: View?, onSafeClick: (View) -> Unit) {
    view?.setSafeOnClickListener(onSafeClick)
}
