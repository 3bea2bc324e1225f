package com.orange.care.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that shows a count badge: the number, or "99+" above 99, and nothing for zero.
 */
class MaterialBadgeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setBadgeCount(count: Int) {
        text = when {
            count <= 0 -> ""
            count > 99 -> "99+"
            else -> count.toString()
        }
    }

    /**
     * Sets the count and, when [goneWhenZero] is true, hides the badge for a count of zero or
     * less.
     */
    fun showBadge(count: Int, goneWhenZero: Boolean) {
        setBadgeCount(count)
        visibility = if (goneWhenZero && count <= 0) View.GONE else View.VISIBLE
    }
}
