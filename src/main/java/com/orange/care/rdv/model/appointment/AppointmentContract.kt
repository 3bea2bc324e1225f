/*
 * Contract reference that Gson maps from the JSON keys of the same names: contract id, name, offer
 * name and public number.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field defaults to null, so a missing key leaves its property null.
 */
data class AppointmentContract(@SerializedName("contractId") val contractId: String? = null,
                               @SerializedName("name") val name: String? = null,
                               @SerializedName("offerName") val offerName: String? = null,
                               @SerializedName("publicNumber") val publicNumber: String? = null) : Serializable
