/*
 * Animator listener that, once the expand animation ends, calls
 * BundleDetailsToggle.ensureDetailVisible with its row and scroll view, so details that open past
 * the visible area get scrolled into view.
 */
package conso.viewprovider

import android.animation.Animator
import android.content.Context
import android.view.View
import android.widget.ScrollView

class ScrollOnEndListener(private val context: Context, private val view: View, private val scrollView: ScrollView) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        BundleDetailsToggle.ensureDetailVisible(context, view, scrollView)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
