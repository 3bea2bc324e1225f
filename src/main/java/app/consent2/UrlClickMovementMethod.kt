/*
 * Replaces the default tap handling of links in a TextView with a callback. On finger-up, the
 * touch point is mapped to a character offset. If a URLSpan covers that offset, its URL is passed
 * to the listener. A true result consumes the event; otherwise the default link handling runs.
 */
package app.consent2

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

internal class UrlClickMovementMethod(private val urlListener: (String) -> Boolean) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }

        var x = event.x.toInt()
        var y = event.y.toInt()

        // Moves the point from view coordinates into layout coordinates by removing padding and
        // adding scroll. Example: x=50 with left padding 10 and no scroll gives 40.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop

        x += widget.scrollX
        y += widget.scrollY

        val layout: Layout = widget.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        val links = buffer.getSpans(off, off, URLSpan::class.java)
        if (links.isEmpty()) {
            return super.onTouchEvent(widget, buffer, event)
        }

        // When spans overlap at the offset, only the first one is used.
        val url = links[0].url
        if (!urlListener(url)) {
            return super.onTouchEvent(widget, buffer, event)
        }

        return true
    }
}
