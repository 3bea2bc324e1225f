/*
 * Each appointment operation (create, slot, contact, comment) has its own LiveData, which is set
 * to Loading and then replaced with the manager's result by a coroutine in viewModelScope.
 * Identification is different: loadIdentification takes a LiveData from the identification manager
 * and forwards its values through a private MediatorLiveData. When it is called again, the earlier
 * source is swapped out, so only the latest source feeds identificationResult.
 */
package com.orange.care.account.ui.appointment.update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.navigation.AppointmentModule
import app.appointment.state.LoadResult
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.TimeSlot
import com.orange.care.rdv.model.identification.IdentificationResponse
import kotlinx.coroutines.launch
import app.identification.IdentificationManagerHolder

class AppointmentUpdateVM : ViewModel() {

    /**
     * The getter runs on every access, so each call uses whatever manager AppointmentModule
     * returns at that moment.
     */
    val appointmentManager: AppointmentManager
        get() = AppointmentModule.getAppointmentManager()

    val createResult = MutableLiveData<LoadResult<AppointmentGetResponse>>()

    val slotResult = MutableLiveData<LoadResult<AppointmentGetResponse>>()
    val contactResult = MutableLiveData<LoadResult<AppointmentGetResponse>>()
    val commentResult = MutableLiveData<LoadResult<AppointmentGetResponse>>()

    private val identificationMediator = MediatorLiveData<LoadResult<IdentificationResponse>>()
    /**
     * Holds the source currently attached to the mediator, so a later load can detach it.
     */
    private var identificationSource: LiveData<LoadResult<IdentificationResponse>>? = null

    /**
     * Observers attached before loadIdentification's coroutine runs still receive its result,
     * because the manager's live data is forwarded into this instance.
     */
    var identificationResult: LiveData<LoadResult<IdentificationResponse>> = identificationMediator
    fun updateComment(apt: AppointmentGetResponse) {
        // Loading is set on the calling thread before launch, so observers see it at once.
        // LiveData.value must be set on the main thread.
        commentResult.value = LoadResult.Loading
        viewModelScope.launch {
            commentResult.value = appointmentManager.updateComment(apt)
        }
    }

    fun updateContact(apt: AppointmentGetResponse) {
        contactResult.value = LoadResult.Loading
        viewModelScope.launch {
            contactResult.value = appointmentManager.updateContact(apt)
        }
    }

    fun updateSlot(appointment: AppointmentGetResponse, day: String, timeSlot: TimeSlot) {
        slotResult.value = LoadResult.Loading
        viewModelScope.launch {
            slotResult.value = appointmentManager.updateSlot(appointment, day, timeSlot)
        }
    }

    fun createAppointment() {
        createResult.value = LoadResult.Loading
        viewModelScope.launch {
            createResult.value = appointmentManager.createAppointment()
        }
    }

    fun loadIdentification() {
        viewModelScope.launch {
            // Forwards the live data shared by the identification manager
            val source = IdentificationManagerHolder.getManager().getIdentification()
            // Removing the old source first means two sources never forward at once. It also lets
            // the same LiveData be added again without addSource rejecting it.
            identificationSource?.let { identificationMediator.removeSource(it) }
            identificationSource = source
            identificationMediator.addSource(source) { identificationMediator.value = it }
        }
    }
}
