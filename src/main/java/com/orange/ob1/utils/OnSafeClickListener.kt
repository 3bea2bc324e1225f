/*
 * Drops clicks within 1000 ms of the last forwarded one before passing them to the wrapped
 * listener.
 */
package com.orange.ob1.utils

import android.os.SystemClock
import android.view.View

class OnSafeClickListener @JvmOverloads constructor(private val onClickListener: View.OnClickListener) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        if(SystemClock.elapsedRealtime() - lastTimeClicked < 1000){
            return
        }
        // Only forwarded clicks reset the timer.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onClickListener.onClick(v)
    }
}
