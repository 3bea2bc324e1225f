package app.scheduler

import com.orange.orangeetmoi.R

/** Resources of the appointment scheduler. */
object AppointmentResources {
    val rtlLayout = R.bool.lp_appointment_rtl_layout
}
