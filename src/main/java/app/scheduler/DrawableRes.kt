package app.scheduler

import com.orange.orangeetmoi.R

/** Drawables of the appointment scheduler. */
object DrawableRes {
    val activeDayBackground = R.drawable.lp_appointment_active_day
}
