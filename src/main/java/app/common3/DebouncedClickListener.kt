package app.common3

import android.os.SystemClock
import android.view.View

/**
 * Click listener that passes a click on to [listener] only when the last accepted click is at
 * least [SafeClickListener.DEFAULT_CLICK_INTERVAL] ms old.
 */
class DebouncedClickListener(private val listener: View.OnClickListener) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < SafeClickListener.DEFAULT_CLICK_INTERVAL) return
        lastClickTime = now
        listener.onClick(v)
    }
}
