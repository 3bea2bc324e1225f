package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Customer of the contract as the time slots API returns it; its names, mobile number and email
 * fill the party of a new appointment.
 */
data class AppointmentCustomer(
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("mobilephoneNumber")
    val mobilephoneNumber: String? = null,
    @SerializedName("email")
    val email: String? = null
) : Serializable
