/*
 * A free slot with id, start and end as strings; day has no @SerializedName, so Gson uses the
 * property name itself.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentSlot(
        val day: String? = null,
        @SerializedName("idFreeSlot") val idFreeSlot: String? = null,
        @SerializedName("startDate") val startDate: String? = null,
        @SerializedName("endDate") val endDate: String? = null
) : Serializable
