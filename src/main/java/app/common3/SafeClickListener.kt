/*
 * Wraps a click callback and ignores clicks that come less than 1000 ms after the last accepted
 * one, timed with elapsedRealtime.
 */
package app.common3

import android.os.SystemClock
import android.view.View

class SafeClickListener(private val callback: (View) -> Unit) : View.OnClickListener {

    companion object {
        const val DEFAULT_CLICK_INTERVAL: Long = 1000
    }

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < DEFAULT_CLICK_INTERVAL)
            return

        lastClickTime = SystemClock.elapsedRealtime()
        callback(v)
    }
}
