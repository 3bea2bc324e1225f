/*
 * Reply holding a numeric id and an AppointmentType, each left null when its JSON key is absent.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentPostResponse(
        @Expose @SerializedName("id") var id: Int? = null,
        @SerializedName("relatedAppointmentType") var relatedAppointmentType: AppointmentType? = null
) : Serializable
