/*
 * A progress bar that, when its window becomes visible, sweeps its progress down from the maximum
 * to the value it already holds, and can tint its drawable according to how full it is.
 * animateProgress counts down on a worker thread and posts each value through a Handler, and each
 * posted value passes through the overridden setProgress. When useFunctionnalColors is set,
 * setProgress asks getProgressColor for a colour chosen from the two thresholds and the colours
 * given to setColors.
 */
package com.orange.care.core.ui

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.util.AttributeSet
import android.widget.ProgressBar
import app.common3.AppLogger

class AnimateProgressBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    ProgressBar(context, attrs) {
    var animating = false
    var goodColor = 0
    var middleColor = 0
    var lowColor = 0
    var middleThreshold = 0
    var goodThreshold = 20

    /**
     * Applies functional colors on progression if true
     */
    var useFunctionnalColors = false
    var animate = true

    /**
     * Animates from the maximum down to the initial progress
     */
    fun animateProgress() {
        // With zero progress there is nothing to sweep down to, so no thread starts.
        if (progress == 0) return
        animating = true
        val base = progress
        AppLogger.warning(TAG, "setAnimationProgress: $base")
        val handler = Handler()
        // Jumps the bar to max at once, so it starts full during the 250 ms pause.
        progress = max
        val run: Runnable = object : Runnable {
            // This counter shadows the view's progress, so the loop counts on its own copy.
            private var progress = max
            override fun run() {
                try {
                    Thread.sleep(250)
                } catch (e: InterruptedException) {
                    AppLogger.verbose(TAG, "FirstInterruptedException $e")
                }
                while (progress > base) {
                    progress--
                    try {
                        Thread.sleep(2)
                    } catch (e: InterruptedException) {
                        AppLogger.verbose(TAG, "SecondInterruptedException $e")
                    }
                    // Each step is applied through the handler, on the thread that created it.
                    handler.post { this@AnimateProgressBar.progress = progress }
                }
                // Always finishes by restoring the starting value.
                handler.post { this@AnimateProgressBar.progress = base }
            }
        }

        // Starts a thread for smooth background animation
        Thread(run).start()
    }

    fun setColors(good: Int, middle: Int, low: Int) {
        goodColor = good
        middleColor = middle
        lowColor = low
    }

    fun getProgressColor(progress: Int): Int {
        val color: Int
        if (max == 0) {
            color = lowColor
        } else {
            // Integer percent, e.g. progress 30 of max 200 gives 15, which with default thresholds
            // 0 and 20 picks middleColor; exactly 20 also gives middle.
            val percent = progress * 100 / max
            color = if (percent > goodThreshold) {
                goodColor
            } else if (percent >= middleThreshold) {
                middleColor
            } else {
                lowColor
            }
        }
        return color
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // The animating flag keeps a second sweep from starting while it is set.
        if (animate && visibility == VISIBLE && !animating) {
            animateProgress()
        }
    }

    override fun setProgress(progress: Int) {
        // MULTIPLY blends the chosen colour into the drawable's own colours.
        if (useFunctionnalColors) progressDrawable.setColorFilter(
            getProgressColor(progress),
            PorterDuff.Mode.MULTIPLY
        )
        super.setProgress(progress)
    }

    companion object {
        private const val TAG = "AnimateProgressBar"
    }
}
