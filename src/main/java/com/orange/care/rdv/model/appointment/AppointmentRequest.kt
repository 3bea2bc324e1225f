/*
 * Pairs customer and appointment data into one body that Gson writes under the keys customer and
 * rdv, not under the property names.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.appointment.AppointmentData
import java.io.Serializable

data class AppointmentRequest(
    @Expose @SerializedName("customer") var appointmentCustomer: AppointmentCustomer? = null,
    @Expose @SerializedName("rdv") var appointmentData: AppointmentData? = null
) : Serializable
