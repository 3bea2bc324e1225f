package app.scheduler

import com.orange.orangeetmoi.R

/** Styleable of the scheduler's text views: its first attribute names a font under assets/. */
object Styleables {
    val CustomTextView: IntArray = R.styleable.LpAppointmentText
    val defStyleAttr = R.attr.lpAppointmentTextStyle
}
