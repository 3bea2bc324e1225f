/*
 * Scales an ImageView's matrix on its first draw so the drawable covers the whole view, keeping
 * its aspect ratio and cropping any overflow.
 */
package com.orange.care.compref.ui.consent

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver
import android.widget.ImageView

/**
 * Scales the image matrix once so the drawable covers the whole view.
 */
class ImageFitPreDrawListener internal constructor(private val view: ImageView, private val drawable: Drawable?) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Only needed for the first draw
        view.viewTreeObserver?.removeOnPreDrawListener(this)
        val viewHeight = view.measuredHeight.toFloat()
        val viewWidth = view.measuredWidth.toFloat()

        val imgWidth = drawable?.intrinsicWidth

        val imgHeight = drawable?.intrinsicHeight

        val widthRatio = viewWidth / (imgWidth ?: 1)
        val heightRatio = viewHeight / (imgHeight ?: 1)
        val m: Matrix? = view.imageMatrix
        m?.reset()
        // The larger ratio makes the image cover the view. For a 300x200 view and a 100x100 image,
        // the ratios are 3 and 2, so the scale is 3 and the 300x300 image overflows the view's
        // height.
        val scale = widthRatio.coerceAtLeast(heightRatio)
        m?.postScale(scale, scale)
        view.imageMatrix = m
        return true
    }

}
