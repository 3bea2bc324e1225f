/*
 * Keeps the load state of the appointment-creation screens in LiveData of LoadResult, filled by
 * coroutines in viewModelScope that call the appointment and identification managers. The two
 * creation calls first set Loading, then post the manager's result into a fixed MutableLiveData.
 * The slot, reason and identification fetches instead replace the whole LiveData reference with
 * the one the manager returns, so observers need to read those properties after the call has
 * completed. Both managers are looked up again on every access.
 */
package com.orange.care.account.ui.appointment.newappointment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.navigation.AppointmentModule
import app.appointment.state.LoadResult
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.rdv.business.IdentificationManager
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.Reason
import com.orange.care.rdv.model.identification.IdentificationResponse
import kotlinx.coroutines.launch
import app.identification.IdentificationManagerHolder

/**
 * ViewModel pour les fragments concernant la création du rendez-vous
 */

class NewAppointmentVM : ViewModel() {

    // Reasons and store reasons
    var reasons: LiveData<LoadResult<List<Reason>>> = MutableLiveData()
    var storeReasons: LiveData<LoadResult<List<Reason>>> = MutableLiveData()
    // Identification
    var identification: LiveData<LoadResult<IdentificationResponse>> = MutableLiveData()
    // Appointments and free slots
    val savedAppointment = MutableLiveData<LoadResult<AppointmentGetResponse>>()
    val createdAppointment = MutableLiveData<LoadResult<AppointmentGetResponse>>()
    var daySlots: LiveData<LoadResult<ArrayList<DaySlot>>> = MutableLiveData()
    /**
     * No instance is cached: each read calls AppointmentModule.getAppointmentManager(), so every
     * request goes through whatever manager the module returns at that moment.
     */
    val appointmentManager: AppointmentManager
        get() = AppointmentModule.getAppointmentManager()

    private val identificationManager: IdentificationManager
        get() = IdentificationManagerHolder.getManager()

    fun createAppointmentSC(data: AppointmentGetResponse) {
        // Loading is set synchronously, before the coroutine starts, so an observer sees progress
        // right away and then exactly one result value.
        savedAppointment.value = LoadResult.Loading
        viewModelScope.launch {
            savedAppointment.value = appointmentManager.createAppointmentSC(data)
        }
    }

    /**
     * Récupère les créneaux libres disponibles à partir de la date donnée, avec [advCode], [idCategory], [marketSegment]
     */
    fun getFreeSlots(startDate: String,
                     idCategory: Int?,
                     marketSegment: String? = "R",
                     natureAppointmentType: String?,
                     advCode: String? = null,
                     reasonDuration: String?=null,
                     reasonId: String?=null,
                     keyNameExternalId: String?=null,
                     keyValueExternalId: String?=null,
                     productClassification: String?=null,
                     idAppointment: String?=null) {
        viewModelScope.launch {
            // Arguments are passed in declaration order; a call with only startDate and idCategory
            // sends marketSegment "R" and null for every other filter.
            daySlots = appointmentManager.getFreeSlots(startDate, idCategory, marketSegment, natureAppointmentType, advCode, reasonDuration, reasonId, keyNameExternalId, keyValueExternalId, productClassification, idAppointment)
        }
    }

    /**
     * Récupère la liste des motifs.
     *
     * @param type - type of the motifs.
     */
    fun getMotifs(type: String = "STORE") {
        viewModelScope.launch {
            // Called without an argument, this requests reasons of type "STORE", the same default
            // that getMotifsStore uses.
            reasons = appointmentManager.getMotif(type)
        }
    }


    /**
     * @param type - type of the motifs.
     * @param advCode - code of the store.
     */
    fun getMotifsStore(advCode: String, type: String = "STORE") {
        viewModelScope.launch {
            storeReasons = appointmentManager.getMotifForStore(advCode, type)
        }
    }

    fun createAppointment() {
        // Same pattern as createAppointmentSC: Loading first, then the manager's result replaces
        // it once the suspend call returns.
        createdAppointment.value = LoadResult.Loading
        viewModelScope.launch {
            createdAppointment.value = appointmentManager.createAppointment()
        }
    }

    fun loadIdentification() {
        viewModelScope.launch {
            // The property is replaced rather than updated, so an observer attached beforehand
            // keeps watching the previous object.
            identification = identificationManager.getIdentification()
        }
    }

}
