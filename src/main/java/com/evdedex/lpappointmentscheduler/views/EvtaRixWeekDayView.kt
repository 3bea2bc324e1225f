/*
 * Fills the calendar's row of weekday titles, rotating the locale's day names so the row starts on
 * the configured first day of the week. It inflates the title layout into itself, then writes one
 * name into each of the first seven children. A child that is not a text view keeps its text, and
 * a warning is logged instead.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import appointment.logging.AppLogger
import app.scheduler.AppointmentResources
import app.scheduler.IdRes
import app.scheduler.LayoutRes
import app.scheduler2.CalendarUtils

class EvtaRixWeekDayView(context: Context,attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val isRtl = resources.getBoolean(AppointmentResources.rtlLayout)

    init {
        initView(context, attrs)
    }

    fun initView(context: Context, attrs: AttributeSet?) {
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(LayoutRes.weekDayTitlesLayout, this, true) as LinearLayout
        val weekDaysContainer = layout.findViewById<LinearLayout>(IdRes.weekDaysContainer)

        val dayNames = CalendarUtils.instance.getDayNames(context);

        AppLogger.instance.info("EvtaRixWeekDayView", "Setting week day titles (S, M, T....")

        for (i in 0..6){
            // If the container has fewer than seven children this returns null, which fails the
            // type check and falls through to the warning.
            val child = weekDaysContainer.getChildAt(i)
            if (child is AppCompatTextView) {
                // The modulo wraps past the end of the week. If getFirstDay returns 1, then i = 6
                // gives (1 + 6) % 7 = 0.
                val weekDay = dayNames[(CalendarUtils.instance.getFirstDay() + i) % 7]
                child.text = weekDay
            } else
                AppLogger.instance.warning("EvtaRixWeekDayView", "Failed to set week day title.Child element is not of type AppCompatTextView")
        }
    }
}
