/*
 * Animator listener that sets its view to GONE when an animation ends, so a collapsed detail view
 * leaves the layout.
 */
package conso.viewprovider

import android.animation.Animator
import android.view.View

 class HideOnEndListener(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
