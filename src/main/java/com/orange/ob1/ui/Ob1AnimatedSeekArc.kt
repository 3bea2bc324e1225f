/*
 * Extends the library SeekArc with progress-dependent colors and a countdown animation.
 * setProgress is the single entry point: when functional colors are on, it picks a color from the
 * progress percentage and the two thresholds before drawing. That means both direct calls and
 * every animation frame recolor the arc. setAnimationProgress runs a background thread that walks
 * progress down from max to the stored value, posting each step to a Handler on the calling
 * thread. A volatile flag blocks a second run until the first one ends.
 */
package com.orange.ob1.ui

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import com.triggertrap.seekarc.SeekArc

class Ob1AnimatedSeekArc : SeekArc {

    private var goodcolor: Int = 0
    private var middlecolor: Int = 0
    private var lowcolor: Int = 0
    private var mediumThreshold: Int = THRESHOLD_MEDIUM
    private var lowThreshold: Int = THRESHOLD_LOW
    @Volatile
    private var animationInProgress: Boolean = false
    private var isAnimate: Boolean = true
    private var isUseFunctionnalColors: Boolean = false

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Uses an integer percentage of max; the zero check avoids division by zero. With the default
     * thresholds and max 200, progress 50 gives 25, which is above 20, so good; progress 40 gives
     * exactly 20, so middle. Only negative percentages fall below 0 to low.
     */
    private fun getFunctionnalColor(prog: Int): Int {
        if (max == 0) {
            return lowcolor
        }

        val percent = 100 * prog / max

        if (percent > mediumThreshold) {
            return this.goodcolor
        }
        if (percent >= lowThreshold) {
            return this.middlecolor
        }
        return this.lowcolor
    }

    /**
     * Must be called on a thread with a Looper, since the Handler binds to it. Does nothing when
     * progress is 0 or when a run is already active.
     */
    fun setAnimationProgress() {
        if (!animationInProgress && progress != 0) {
            animationInProgress = true
            val consumedInGauge = progress
            val handler = Handler()
            setProgress(max)
            Thread(object : Runnable {
                var progressStatus = max

                override fun run() {
                    try {
                        Thread.sleep(250)
                    } catch (e: InterruptedException) {
                    }

                    // The step is the remaining gap divided by 150, truncated and at least 1, so
                    // the arc slows as it nears the target. Example: max 1000 and target 100 give
                    // a first step of 6, then a step of 5 at 994. For gaps under 150 the first
                    // step is 0, and later steps are 1 every 3 ms.
                    var speed = ((progressStatus - consumedInGauge).toFloat() / 150).toInt()
                    while (progressStatus > consumedInGauge) {
                        progressStatus -= speed

                        speed = ((progressStatus - consumedInGauge).toFloat() / 150).toInt()

                        if (speed < 1)
                            speed = 1

                        try {
                            Thread.sleep(THREAD_SLEEP_INTERVAL.toLong())
                        } catch (e: InterruptedException) {
                        }

                        handler.post { setProgress(progressStatus) }
                    }
                    // The loop can go below the target by up to one step, so the exact value is
                    // posted last.
                    handler.post { setProgress(consumedInGauge) }
                    animationInProgress = false
                }
            }).start()
        }
    }

    fun isAnimate(): Boolean {
        return isAnimate
    }

    fun isUseFunctionnalColors(): Boolean {
        return isUseFunctionnalColors
    }

    fun setUseFunctionnalColors(useFunctionnalColors: Boolean) {
        isUseFunctionnalColors = useFunctionnalColors
    }

    fun setAnimate(animate: Boolean) {
        isAnimate = animate
    }

    fun setFunctionnalColors(good: Int, middle: Int, low: Int) {
        goodcolor = good
        middlecolor = middle
        lowcolor = low
    }

    override fun setProgress(progress: Int) {
        if (isUseFunctionnalColors) {
            setProgresColor(getFunctionnalColor(progress))
        }
        super.setProgress(progress)

    }

    /**
     * Both values are percentages compared against 100 * progress / max. A value must exceed
     * medium to get the good color, and must reach low to get the middle one.
     */
    fun setThresholds(medium: Int, low: Int) {
        mediumThreshold = medium
        lowThreshold = low
    }

    companion object {

        const val THRESHOLD_MEDIUM = 20
        const val THRESHOLD_LOW = 0
        private const val THREAD_SLEEP_INTERVAL = 3
    }
}
