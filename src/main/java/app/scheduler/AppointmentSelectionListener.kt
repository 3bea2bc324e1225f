package app.scheduler

import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

/**
 * This entity is implemented in order to return an interaction with a specific slot
 */
interface AppointmentSelectionListener {
    /**
     * Called when the user selects a slot
     * @param appointment the selected AppointmentSlot
     */
    fun onSlotSelected(appointment: AppointmentSlot)
}
