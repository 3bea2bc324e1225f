/*
 * One reason with id, description and duration, all kept as strings; only description can be
 * reassigned.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentReason(
        @SerializedName("id") val id: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("duration") val duration: String? = null) : Serializable {

}
