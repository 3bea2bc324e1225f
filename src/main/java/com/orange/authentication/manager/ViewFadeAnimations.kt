/*
 * Fades a view to full opacity over 450 ms. The view is made visible when the fade starts and also
 * when it is cancelled, so an interrupted fade does not leave it hidden.
 */
package com.orange.authentication.manager

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

class ViewFadeAnimations {
    companion object {
        fun fadeIn(view: View) {
            // Alpha is not reset first, so a view that is already at alpha 1 just becomes visible,
            // with no visible fade.
            ViewCompat.animate(view)
                .alpha(1.0f)
                .setDuration(450L)
                .setListener(object : ViewPropertyAnimatorListener {
                    override fun onAnimationStart(view: View) {
                        view.visibility = View.VISIBLE

                    }

                    override fun onAnimationEnd(view: View) {
                    }

                    override fun onAnimationCancel(view: View) {
                        view.visibility = View.VISIBLE

                    }
                })
        }
    }
}
