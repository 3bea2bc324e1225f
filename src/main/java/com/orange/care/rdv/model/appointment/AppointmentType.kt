/*
 * Gson-mapped appointment classification built from the nature, category and context JSON keys.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only context is var, so it alone can be replaced after parsing, and all three default to null.
 */
data class AppointmentType(@SerializedName("nature")
                           val nature: AppointmentNatureType? = null,
                           @SerializedName("category")
                           val category: AppointmentCategory? = null,
                           @SerializedName("context")
                           var context: AppointmentContext? = null): Serializable
