package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evdedex.lpdatepicker.calendar.models.LPICalendarStyleAttributes
import datepicker.DateRangeListener
import datepicker.SingleDateListener
import java.util.Calendar

/**
 * A calendar swiped month by month between the months of the selectable range. Days outside that
 * range can't be picked; days of the event range are shown in bold. In single mode a tap picks a
 * date as both ends; in free range mode the first tap picks the start, the next tap on or after it
 * the end, and a tap before the start starts again.
 */
class LPDateRangeCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private class StyleAttributes : LPICalendarStyleAttributes {
        override val isEditable: Boolean = true
        override var dateSelectionMode = LPICalendarStyleAttributes.DateSelectionMode.FREE_RANGE
    }

    val styleAttributes: LPICalendarStyleAttributes = StyleAttributes()

    var startDate: Calendar? = null
        private set
    var endDate: Calendar? = null
        private set

    private var minSelectable: Calendar? = null
    private var maxSelectable: Calendar? = null
    private var eventStart: Calendar? = null
    private var eventEnd: Calendar? = null
    private var calendarListener: DateRangeListener? = null
    private var pageChangeListener: SingleDateListener? = null
    private val months = ArrayList<Calendar>()
    private val pages = HashMap<Int, LPDateRangeMonthView>()
    private val pager = ViewPager(context)

    init {
        pager.adapter = MonthAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pageChangeListener?.onDateSelected(months[position].clone() as Calendar)
            }
        })
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Sets the dates that can be picked and the months that can be shown.
     */
    fun setRangeDate(minDate: Calendar, maxDate: Calendar) {
        minSelectable = dayStart(minDate)
        maxSelectable = dayStart(maxDate)
        months.clear()
        val month = monthStart(minDate)
        val last = monthStart(maxDate)
        while (!month.after(last)) {
            months.add(month.clone() as Calendar)
            month.add(Calendar.MONTH, 1)
        }
        pages.clear()
        pager.adapter?.notifyDataSetChanged()
    }

    /**
     * Sets the dates shown in bold.
     */
    fun setEventDate(startDate: Calendar, endDate: Calendar) {
        eventStart = dayStart(startDate)
        eventEnd = dayStart(endDate)
        refreshPages()
    }

    /**
     * Shows the month of the given date, when it lies in the range.
     */
    fun setCurrentMonth(calendar: Calendar) {
        val target = monthStart(calendar)
        val index = months.indexOfFirst { it.timeInMillis == target.timeInMillis }
        if (index >= 0 && index != pager.currentItem) {
            pager.setCurrentItem(index, false)
        }
    }

    /**
     * Changing the mode drops the current selection.
     */
    fun setSelectMode(mode: LPICalendarStyleAttributes.DateSelectionMode) {
        styleAttributes.dateSelectionMode = mode
        startDate = null
        endDate = null
        refreshPages()
    }

    fun setCalendarListener(listener: DateRangeListener) {
        calendarListener = listener
    }

    fun setOnPageChangeListener(listener: SingleDateListener) {
        pageChangeListener = listener
    }

    fun onDateSelected(selectedDate: Calendar) {
        val day = dayStart(selectedDate)
        if (!isSelectable(day)) {
            return
        }
        val start = startDate
        if (styleAttributes.dateSelectionMode == LPICalendarStyleAttributes.DateSelectionMode.SINGLE) {
            startDate = day
            endDate = day
            calendarListener?.onDateRangeChanged(day, day)
        } else if (start == null || endDate != null || day.before(start)) {
            startDate = day
            endDate = null
            calendarListener?.onStartDateChanged(day)
        } else {
            endDate = day
            calendarListener?.onDateRangeChanged(start, day)
        }
        refreshPages()
    }

    fun stateOf(day: Calendar): LPDateView.State {
        val start = startDate
        val end = endDate
        return when {
            !isSelectable(day) -> LPDateView.State.DISABLED
            day.timeInMillis == start?.timeInMillis || day.timeInMillis == end?.timeInMillis -> LPDateView.State.SELECTED
            start != null && end != null && day.after(start) && day.before(end) -> LPDateView.State.IN_RANGE
            else -> LPDateView.State.SELECTABLE
        }
    }

    fun isEventDate(day: Calendar): Boolean {
        val start = eventStart ?: return false
        val end = eventEnd ?: return false
        return !day.before(start) && !day.after(end)
    }

    private fun isSelectable(day: Calendar): Boolean {
        val min = minSelectable
        val max = maxSelectable
        return (min == null || !day.before(min)) && (max == null || !day.after(max))
    }

    private fun refreshPages() {
        for (page in pages.values) {
            page.refresh()
        }
    }

    private inner class MonthAdapter : PagerAdapter() {
        override fun getCount(): Int = months.size

        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LPDateRangeMonthView(context, this@LPDateRangeCalendarView)
            page.setMonth(months[position])
            pages[position] = page
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            pages.remove(position)
            container.removeView(item as View)
        }

        override fun getItemPosition(item: Any): Int = POSITION_NONE
    }

    private companion object {
        fun dayStart(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        fun monthStart(calendar: Calendar): Calendar = dayStart(calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
    }
}
