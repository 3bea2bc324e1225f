/*
 * Shows a horizontally paged strip of weeks and passes date choices on to the scheduler view
 * model. init must be called after construction and before anything else. It stores the week data
 * and the view model, inflates the layout, and attaches a WeekPagerAdapter that receives this view
 * as its WeekSelectionListener. bindDate formats the chosen day three ways and hands all three
 * strings to the view model. Scrolling between pages reports the first day of the target week as
 * the week date.
 */
package com.evdedex.lpappointmentscheduler.views

import evtarix.week.WeekPagerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo
import appointment.view.WeekSelectionListener
import appointment.logging.AppLogger
import app.scheduler.AppointmentResources
import app.scheduler.AppointmentStrings
import app.scheduler.IdRes
import app.scheduler.LayoutRes
import app.scheduler2.CalendarUtils
import appointment.viewmodel.AppointmentSchedulerViewModel

class EvtaRixWeekView(context: Context,attr: AttributeSet?) : LinearLayout(context, attr), WeekSelectionListener {
    private val TAG = "EvtaRixWeekView"
    private lateinit var weekDaysViewPager: ViewPager
    private lateinit var appointmentWeekViewAdapter: WeekPagerAdapter
    private lateinit var evtaRixInfo: EvtaRixInfo
    private lateinit var viewModel: AppointmentSchedulerViewModel
    private val isRtl = resources.getBoolean(AppointmentResources.rtlLayout)

    fun init(context: Context, viewModel: AppointmentSchedulerViewModel, evtaRixInfo: EvtaRixInfo?) {
        // A null argument keeps the earlier value, so the first call must pass non-null data or
        // the adapter below reads an unset field and throws.
        if (evtaRixInfo != null) this.evtaRixInfo = evtaRixInfo
        this.viewModel = viewModel
        LayoutInflater.from(context).inflate(LayoutRes.weekViewLayout, this, true)

        weekDaysViewPager = findViewById(IdRes.weekDaysViewPager)
        // Mirrors the pager horizontally for right-to-left layouts, so pages move in the mirrored
        // direction.
        if (isRtl) weekDaysViewPager.rotationY = 180f
        appointmentWeekViewAdapter = WeekPagerAdapter(context, this.evtaRixInfo, this)
        weekDaysViewPager.adapter = appointmentWeekViewAdapter

        setupPageListener()
    }

    override fun bindDate(day: Day, dateView: EvtaRixDateView) {
        // Each format string comes from resources, so the header, week and available-slot texts
        // can differ per locale. They are passed to onDateSelected in this order.
        val currentDateInDay: String = CalendarUtils.instance.formatDate(day.calendar, context.resources.getString(AppointmentStrings.headerDateFormat), context)
        val currentDateinWeeKDAy: String = CalendarUtils.instance.formatDate(day.calendar, context.resources.getString(AppointmentStrings.weekDateFormat), context)
        val currentDateInDayForSlots: String = CalendarUtils.instance.formatDate(day.calendar, context.resources.getString(AppointmentStrings.availableDateFormat), context)
        viewModel.onDateSelected(currentDateInDay, currentDateinWeeKDAy, currentDateInDayForSlots)
        AppLogger.instance.debug(TAG, "onDateSelected: $currentDateInDay")
    }



    fun setupPageListener() {
        weekDaysViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // This is called repeatedly during a drag. Position is the index of the leftmost page
            // on screen, so the week date updates before the page settles.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Shows the date of the first day of the week being scrolled to
                val firstDay = evtaRixInfo.visibleWeeks[position].days[0]
                viewModel.setWeekDate(CalendarUtils.instance.formatDate(firstDay.calendar, context.resources.getString(AppointmentStrings.weekDateFormat), context))
            }
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
