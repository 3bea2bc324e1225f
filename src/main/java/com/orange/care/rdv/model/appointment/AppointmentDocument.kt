package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A document the customer is asked to bring to a store appointment, as its display text.
 */
data class AppointmentDocument(
    @SerializedName("text")
    val text: String? = null
) : Serializable
