package com.orange.care.core.ui.widget.datepicker

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.widget.ViewAnimator

/**
 * [ViewAnimator] that announces the current date to accessibility services
 * when its window state changes.
 */
class AccessibleDateAnimator(context: Context?, attrs: AttributeSet?) : ViewAnimator(context, attrs) {

    /**
     * Date, in milliseconds, read out for accessibility.
     */
    var dateMillis: Long = 0

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // Clearing first makes the date the only spoken text, so labels of the shown child are
            // not read out.
            event.text.clear()
            // Replace the announced text with the current date.
            val millis: Long = dateMillis
            // Example output on an English device: "Monday, March 4, 2024", weekday, date and
            // year.
            val flags = (DateUtils.FORMAT_SHOW_DATE
                    or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR)
            val content: String = DateUtils.formatDateTime(getContext(), millis, flags)
            event.text.add(content)
            // Returning true marks the event as populated; other event types go to the default
            // handling.
            return true
        }
        return super.dispatchPopulateAccessibilityEvent(event)
    }
}
