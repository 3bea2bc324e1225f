package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.CalendarHelper
import com.evdedex.lpdatepicker.calendar.models.LPICalendarStyleAttributes
import com.orange.orangeetmoi.R
import datepicker.DateRangeClickListener
import java.util.Calendar

/**
 * One month page of the calendar: a row of weekday initials, then six weeks of day cells. A tap
 * on a day goes through DateRangeClickListener to the calendar that owns the selection.
 */
class LPDateRangeMonthView(context: Context, private val calendarView: LPDateRangeCalendarView) : LinearLayout(context) {

    val calendarStyleAttr: LPICalendarStyleAttributes
        get() = calendarView.styleAttributes

    private val dayViews = ArrayList<LPDateView>()
    private var month: Calendar? = null

    init {
        orientation = VERTICAL
        val header = LinearLayout(context)
        for (name in CalendarHelper.getWeekdayNames(context)) {
            val label = TextView(context)
            label.text = name
            label.gravity = Gravity.CENTER
            label.setTextColor(ContextCompat.getColor(context, R.color.lp_datepicker_date_text))
            header.addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(header)
        val clickListener = DateRangeClickListener(this)
        for (week in 0 until WEEKS) {
            val row = LinearLayout(context)
            for (day in 0 until DAYS) {
                val dayView = LPDateView(context)
                dayView.setDateClickListener(clickListener)
                dayViews.add(dayView)
                row.addView(dayView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(row)
        }
    }

    /**
     * Shows the month of the given date.
     */
    fun setMonth(monthDate: Calendar) {
        month = (monthDate.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        refresh()
    }

    /**
     * Hands the tapped day to the calendar, which updates the selection and redraws its pages.
     */
    fun onDateSelected(selectedDate: Calendar) {
        calendarView.onDateSelected(selectedDate)
    }

    fun refresh() {
        val first = month ?: return
        // The grid starts on the Sunday on or before the first of the month, as the weekday row.
        val offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        for ((index, dayView) in dayViews.withIndex()) {
            val dayOfMonth = index - offset + 1
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                dayView.bind(null, LPDateView.State.DISABLED, false)
            } else {
                val day = (first.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, dayOfMonth) }
                dayView.bind(day, calendarView.stateOf(day), calendarView.isEventDate(day))
            }
        }
    }

    companion object {
        private const val WEEKS = 6
        private const val DAYS = 7
    }
}
