/*
 * Deletes an appointment for the cancel screen and publishes its state through result: first
 * Loading, then whatever the manager returns.
 */
package com.orange.care.account.ui.appointment.cancel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.navigation.AppointmentModule
import app.appointment.state.LoadResult
import com.orange.care.account.business.appointment.AppointmentManager
import kotlinx.coroutines.launch

class AppointmentCancelVM(): ViewModel() {
    val result = MutableLiveData<LoadResult<Void>>()

    /**
     * Read from AppointmentModule on each access rather than stored in the ViewModel.
     */
    val manager: AppointmentManager
        get() = AppointmentModule.appointmentManager

    fun deleteAppointment(id: String, type: String, phone: String?) {
        result.value = LoadResult.Loading
        viewModelScope.launch {
            // This call is cancelled along with viewModelScope if the ViewModel is cleared first.
            result.value = manager.deleteAppointment(id, type, phone)
        }
    }

}
