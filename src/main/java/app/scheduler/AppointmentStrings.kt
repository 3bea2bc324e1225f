package app.scheduler

import com.orange.orangeetmoi.R

/** Date patterns of the appointment scheduler. */
object AppointmentStrings {
    val headerDateFormat = R.string.lp_appointment_header_date_format
    val weekDateFormat = R.string.lp_appointment_week_date_format
    val availableDateFormat = R.string.lp_appointment_available_date_format
}
