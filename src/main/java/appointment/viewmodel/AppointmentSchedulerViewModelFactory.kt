/*
 * Creates AppointmentSchedulerViewModel bound to one EvtaRixInfo, since that view model takes a
 * constructor argument that a default provider cannot supply.
 */
package appointment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo

class AppointmentSchedulerViewModelFactory(private val appointmentInfo: EvtaRixInfo): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts the exact class or any supertype of it being requested; every other class
        // throws.
        if (modelClass.isAssignableFrom(AppointmentSchedulerViewModel::class.java))
            return AppointmentSchedulerViewModel(appointmentInfo) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
