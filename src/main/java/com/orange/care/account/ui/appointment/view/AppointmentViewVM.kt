/*
 * Loads one appointment for the view screen, either by id and type alone or together with a phone
 * number. Each call starts a coroutine in viewModelScope that swaps the matching LiveData property
 * for the one AppointmentManager returns. An observer must therefore read the property again after
 * the coroutine has run.
 */
package com.orange.care.account.ui.appointment.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import kotlinx.coroutines.launch
import app.appointment.navigation.AppointmentModule
import app.appointment.state.LoadResult

class AppointmentViewVM: ViewModel() {

    /**
     * Read from AppointmentModule on every access and never cached here.
     */
    val appointmentManager: AppointmentManager
        get() = AppointmentModule.appointmentManager

    var appointmentResult: LiveData<LoadResult<AppointmentGetResponse>> = MutableLiveData()
    var appointmentWithPhoneResult: LiveData<LoadResult<AppointmentGetResponse>> = MutableLiveData()
    fun getAppointment(rdvId: String, rdvType: String) {
        viewModelScope.launch {
            // Replaces the property object itself rather than posting a value into the existing
            // LiveData.
            appointmentResult = appointmentManager.getAppointment(rdvId, rdvType)
        }
    }

    fun getAppointmentWithPhone(rdvId: String, rdvType: String, phone: String) {
        viewModelScope.launch {
            appointmentWithPhoneResult = appointmentManager.getAppointmentWithPhone(rdvId, rdvType, phone)
        }
    }

}
