package appointment.view

import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.views.EvtaRixDateView

/**
 * This interface allows the customization of the appointment date view.
 **/
interface WeekSelectionListener {
    /**
     * Implement this method to customize the appointment date view.
     *
     * @param day the day to bind
     * @param dateView the appointment date view to customize
     */
    fun bindDate(day: Day, dateView: EvtaRixDateView)
}
