/*
 * Pages through the visible weeks of appointmentInfo, with one inflated row of date views per
 * page, and keeps one selected day across pages. instantiateItem binds each day to a child view,
 * disables days that can't be picked and wires clicks to selectDate. selectDate moves the active
 * highlight and reports the choice to weekInterface.
 */
package evtarix.week

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import appointment.view.WeekSelectionListener
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo
import com.evdedex.lpappointmentscheduler.views.EvtaRixDateView
import androidx.viewpager.widget.PagerAdapter
import app.scheduler.AppointmentResources
import databinding.CalendarWeekBinding

/**
 * @suppress
 */
internal class WeekPagerAdapter(val context: Context, val appointmentInfo: EvtaRixInfo?, val weekInterface: WeekSelectionListener) : PagerAdapter() {

    var selectedDateView: EvtaRixDateView? = null
    private var selectedDay: Day? = null
    var firstLoad = true
    val rtlLayout = context.resources.getBoolean(AppointmentResources.rtlLayout)

    override fun getCount(): Int {
        // appointmentInfo and its visibleWeeks must be non-null here, or the !! throws.
        return appointmentInfo?.visibleWeeks!!.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }


    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View?)
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = CalendarWeekBinding.inflate(LayoutInflater.from(context))

        val viewGroup = binding.weekDaysLayout;

        // check if we're running on RTL mode
        if (rtlLayout) {
            // rotate the view to flip the days order
            viewGroup.rotationY = 180f
        }


        appointmentInfo?.visibleWeeks?.get(position)?.days?.forEachIndexed { i, day ->
            val dateView = viewGroup.getChildAt(i) as EvtaRixDateView
            dateView.setDate(day)
            // days that can't be picked are shown disabled
            if (!day.isSelectable) {
                dateView.disable()
            } else {
                dateView.setClickListener(View.OnClickListener {
                    selectDate(day, dateView)
                })

                // firstLoad makes sure the first selectable day of week 0 is auto-selected only
                // once; after that, a page re-created after being destroyed re-highlights the day
                // equal to selectedDay.
                if (position == 0 && firstLoad) {
                    firstLoad = false
                    selectDate(day, dateView)
                } else if (selectedDay != null && day == selectedDay) {
                    selectDate(day, dateView)
                }
            }
        }

        container.addView(binding.root)

        return binding.root
    }

    private fun selectDate(day: Day, dateView: EvtaRixDateView) {
        // Turning the previous view off first leaves only the new choice active; for example,
        // clicking Tuesday after Monday turns Monday off, then Tuesday on.
        if (selectedDateView != null) {
            selectedDateView!!.setActive(false)
        }
        dateView.setActive(true)
        selectedDateView = dateView
        selectedDay = day
        weekInterface.bindDate(day, dateView)

    }

}
