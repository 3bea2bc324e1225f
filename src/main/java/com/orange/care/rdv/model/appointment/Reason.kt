/*
 * Serializable Gson model linking an appointment reason and type to optional solutions.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * The JSON key relatedReasons fills relatedReason; solutions defaults to null only when Kotlin
 * callers omit it.
 */
data class Reason(
        @Expose
        @SerializedName("relatedReasons")
        val relatedReason: AppointmentReason?,
        @Expose
        @SerializedName("relatedAppointmentType")
        val type: AppointmentType?,
        @Expose
        @SerializedName("solutions")
        val solutions: ArrayList<AppointmentSolution>? = null
) : Serializable
