package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.appointment.AppointmentDaysTable
import java.io.Serializable

/**
 * Model Class Handling the response from the Time Slots API
 */
data class AppointmentTimeSlotsResponse(@SerializedName("customer")
                                        val appointmentCustomer: AppointmentCustomer? = null,
                                        @SerializedName("days")
                                        val days : ArrayList<AppointmentDaysTable>? = arrayListOf(),
                                        @SerializedName("contractLine")
                                        val appointmentContractDetail : AppointmentContractDetail? = null) : Serializable
