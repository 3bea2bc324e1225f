package app.scheduler

import android.widget.ImageView
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

/**
 * This entity is implemented in order to define the implementation for building UI interactions
 */
interface AppointmentSchedulerOperations {
    /**
     * Method to load an image into a given ImageView
     * @param imageView An ImageView to load the image to
     * @param imageUrl The image url, may be null
     */
    fun loadImage(imageView: ImageView, imageUrl: String?)

    /**
     * Method to be called once the user wants to close the Appointment Scheduler.
     */
    fun close()

    /**
     * Method to be called after an appointment is confirmed
     * @param appointment the confirmed AppointmentSlot
     */
    fun confirmAppointment(appointment: AppointmentSlot)
}
