package com.orange.authentication.manager

import android.view.View
import b1.c1_2
import b1.u2_2

class ViewFadeAnimations {
    companion object {
        /**
         * Fades to full opacity over 450 ms and makes the view visible as the fade starts.
         */
        fun fadeIn(view: View) {
            c1_2.e(view)
                .b(1.0f)
                .g(450L)
                .i(object : u2_2 {
                    override fun onAnimationStart(view: View) {
                        view.visibility = View.VISIBLE

                    }

                    override fun onAnimationEnd(view: View) {
                    }

                    // On cancel the view is still made visible, so an interrupted fade never
                    // leaves it hidden.
                    override fun onAnimationCancel(view: View) {
                        view.visibility = View.VISIBLE

                    }
                })
        }
    }
}
