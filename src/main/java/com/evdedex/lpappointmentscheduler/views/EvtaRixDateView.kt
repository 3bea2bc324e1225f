/*
 * Shows one day of the calendar's week view as its day-of-month number in an inflated layout.
 * setDate must be called before equals or hashCode, because currentDay is lateinit and reading it
 * earlier throws. Two views are equal when they hold the same calendar day, which lets hash-based
 * collections match views by date. setActive, disable and applyTextColor only restyle the number.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.evdedex.lpappointmentscheduler.models.Day
import databinding.DayViewBinding
import app.scheduler.ColorRes
import app.scheduler.DrawableRes
import app.scheduler2.CalendarUtils
import java.util.Calendar

/**
 * View used to display a single day in the week view of the calendar.
 */

class EvtaRixDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val dayOfMonthText: AppCompatTextView

    private lateinit var currentDay: Day

    init {
        val layoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DayViewBinding.inflate(layoutInflater, this, true)
        dayOfMonthText = binding.dayOfMonthText
    }

    override fun equals(other: Any?): Boolean {
        // The classes must match exactly, so an instance of a subclass is never equal to an
        // EvtaRixDateView.
        if (other == null || other::class != EvtaRixDateView::class) {
            return false
        }

        val otherDate = other as EvtaRixDateView
        return CalendarUtils.instance.isSameDay(this.currentDay.calendar, otherDate.currentDay.calendar)
    }

    override fun hashCode(): Int {
        // Year and day-of-year together fix the date. For example, year 1 and day 10 give 31 * 1 +
        // 10 = 41.
        var result = currentDay.calendar.get(Calendar.YEAR)
        result = 31 * result + currentDay.calendar.get(Calendar.DAY_OF_YEAR)
        return result
    }

    fun setActive(isActive: Boolean) {
        // Passing null clears the highlight, so an inactive day has no background at all.
        dayOfMonthText.background = if (isActive) context.getDrawable(DrawableRes.activeDayBackground) else null
    }

    fun setClickListener(listener: View.OnClickListener) {
        dayOfMonthText.setOnClickListener(listener)
    }

    fun setDate(day: Day) {
        this.currentDay = day
        dayOfMonthText.text = day.calendar.get(Calendar.DAY_OF_MONTH).toString()
    }

    /**
     * Shows a day that cannot be picked: dimmed and not clickable.
     */
    fun disable() {
        dayOfMonthText.isEnabled = false
        dayOfMonthText.alpha = 0.4f
    }

    fun applyTextColor() {
        dayOfMonthText.setTextColor(ContextCompat.getColor(context, ColorRes.dateTextColor))
    }
}
