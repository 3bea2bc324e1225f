package com.orange.care.mlb.ui.safran.mlkit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View

/**
 * Draws the graphics of the last analysed camera frame over the preview. Frame coordinates are
 * scaled to the view size by setImageSourceInfo.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val graphics = ArrayList<Graphic>()
    private val transformationMatrix = Matrix()
    private var scaleFactor = 1.0f
    private var imageWidth = 0
    private var imageHeight = 0

    /** One drawable item of the overlay, in the coordinates of the analysed frame. */
    abstract class Graphic(private val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas?)

        val transformationMatrix: Matrix
            get() = overlay.transformationMatrix

        fun translateX(x: Float): Float = x * overlay.scaleFactor

        fun translateY(y: Float): Float = y * overlay.scaleFactor
    }

    fun clear() {
        synchronized(graphics) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic) {
        synchronized(graphics) { graphics.add(graphic) }
        postInvalidate()
    }

    fun setImageSourceInfo(width: Int, height: Int) {
        imageWidth = width
        imageHeight = height
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (imageWidth > 0 && imageHeight > 0) {
            scaleFactor = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
            transformationMatrix.reset()
            transformationMatrix.setScale(scaleFactor, scaleFactor)
        }
        synchronized(graphics) { graphics.forEach { it.draw(canvas) } }
    }
}
