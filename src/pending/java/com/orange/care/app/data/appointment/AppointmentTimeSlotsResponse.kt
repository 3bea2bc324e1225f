/*
 * Maps a time-slots response holding the customer, the list of days with their slots and the
 * contract-line details, each under its own JSON key.
 */
package com.orange.care.app.data.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentTimeSlotsResponse(
    @SerializedName("customer")
    val appointmentCustomer: AppointmentCustomer,
    @SerializedName("days")
    val days: List<AppointmentDaysTable>,
    @SerializedName("contractLine")
    val appointmentContractDetail: AppointmentContractDetail
) : Serializable
