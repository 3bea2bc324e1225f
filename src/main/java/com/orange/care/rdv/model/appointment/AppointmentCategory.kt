/*
 * Appointment category that Gson builds from the JSON keys id and description.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only description can be reassigned after construction.
 */
data class AppointmentCategory(@SerializedName("id") val id: Int? = null, @SerializedName("description") var description: String? = null) : Serializable
