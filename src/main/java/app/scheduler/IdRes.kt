package app.scheduler

import com.orange.orangeetmoi.R

/** Views the appointment scheduler looks up. */
object IdRes {
    val weekDaysViewPager = R.id.weekDaysViewPager
    val weekDaysContainer = R.id.weekDaysContainer
}
