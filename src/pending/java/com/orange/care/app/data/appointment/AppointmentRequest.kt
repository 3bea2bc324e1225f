/*
 * Forms a request body that nests the customer under the JSON key customer and the appointment
 * data under rdv; both start null.
 */
package com.orange.care.app.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentRequest(
    @Expose
    @SerializedName("customer")
    var appointmentCustomer: AppointmentCustomer? = null,
    @Expose
    @SerializedName("rdv")
    var appointmentData: AppointmentData? = null
) : Serializable
