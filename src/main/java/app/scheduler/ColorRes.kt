package app.scheduler

import com.orange.orangeetmoi.R

/** Colours of the appointment scheduler. */
object ColorRes {
    val dateTextColor = R.color.lp_appointment_date_text
}
