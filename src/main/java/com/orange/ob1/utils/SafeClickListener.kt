/*
 * Debounces clicks for a lambda: SafeClickListener ignores taps within CLICK_DELAY_DEFAULT ms of
 * the last accepted one, and setSafeOnClickListener installs it on a view.
 */
package com.orange.ob1.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(private val onSafeCLick: (View) -> Unit) : View.OnClickListener {

    companion object {
        const val CLICK_DELAY_DEFAULT = 1000
    }

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        // Elapsed realtime is monotonic, so wall-clock changes cannot skew the window.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < CLICK_DELAY_DEFAULT) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener {
        onSafeClick(it)
    })
}
