package com.orange.care.store.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Panel that slides in from its side of the screen (open) and out again (close), telling its
 * listener before and after each move.
 */
class SlidingLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnInteractListener {
        fun onOpen()
        fun onOpened()
        fun onClose()
        fun onClosed()
    }

    private var listener: OnInteractListener? = null

    var isOpened = false
        private set

    init {
        visibility = View.GONE
    }

    fun setOnInteractListener(listener: OnInteractListener?) {
        this.listener = listener
    }

    fun open(smoothAnimation: Boolean) {
        if (isOpened) return
        listener?.onOpen()
        isOpened = true
        visibility = View.VISIBLE
        if (smoothAnimation && width > 0) {
            translationX = width.toFloat()
            animate().translationX(0f).withEndAction { listener?.onOpened() }.start()
        } else {
            translationX = 0f
            listener?.onOpened()
        }
    }

    fun close(smoothAnimation: Boolean) {
        if (!isOpened) return
        listener?.onClose()
        isOpened = false
        if (smoothAnimation && width > 0) {
            animate().translationX(width.toFloat()).withEndAction {
                visibility = View.GONE
                listener?.onClosed()
            }.start()
        } else {
            visibility = View.GONE
            listener?.onClosed()
        }
    }
}
