package app.scheduler

import com.orange.orangeetmoi.R

/** Layouts of the appointment scheduler. */
object LayoutRes {
    val weekViewLayout = R.layout.lp_appointment_week_view
    val weekDayTitlesLayout = R.layout.lp_appointment_week_day_titles
}
