/*
 * View extensions that play the show_view or hide_view animation. The duration is scaled by the
 * context's animator duration scale, and an optional callback runs when the animation ends.
 */
package app.consent2

import android.view.View
import com.orange.orangeetmoi.R.anim as AnimRes
import android.view.animation.Animation
import android.view.animation.AnimationUtils

internal fun View.animateShow(duration: Long, onAnimationEnd: (() -> Unit)? = null) {
    clearAnimation()

    // Any running animation is cleared first. A view that is already visible is left as is, and
    // its callback never fires.
    if (visibility == View.VISIBLE) {
        return
    }

    val animation = AnimationUtils.loadAnimation(context, AnimRes.show_view)
    // For example, 300 ms at a scale of 2.0 becomes 600 ms, and toLong drops any fraction.
    animation.duration = (duration * context.getAnimatorDurationScale()).toLong()

    animation.setAnimationListener(object : Animation.AnimationListener {
        
        override fun onAnimationStart(animation: Animation?) {
            // Visibility is switched when the animation starts, so the view is on screen while it
            // animates in.
            this@animateShow.visibility = View.VISIBLE
        }
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            onAnimationEnd?.invoke()
        }
    })

    startAnimation(animation)
}


internal fun View.animateHide(
    duration: Long,
    visibilityAfterAnimated: Int = View.GONE,
    onAnimationEnd: (() -> Unit)? = null
) {
    clearAnimation()

    // Only a visible view is animated. A GONE or INVISIBLE view returns at once without calling
    // onAnimationEnd.
    if (visibility != View.VISIBLE) {
        
        return
    }

    val animation = AnimationUtils.loadAnimation(context, AnimRes.hide_view)
    animation.duration = (duration * context.getAnimatorDurationScale()).toLong()

    animation.setAnimationListener(object : Animation.AnimationListener {
        
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            // Visibility changes only after the animation ends, so the view stays shown while it
            // animates out. The default end state is GONE.
            this@animateHide.visibility = visibilityAfterAnimated
            onAnimationEnd?.invoke()
        }
    })

    startAnimation(animation)
}
