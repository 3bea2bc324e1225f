/*
 * One line of a contract, given by its number, type and label, which Gson maps from JSON keys of
 * the same names.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing key leaves that property null.
 */
data class AppointmentContractDetail(@SerializedName("lineNumber") val lineNumber: String? = null,
                                     @SerializedName("type") val type: String? = null,
                                     @SerializedName("label") val label: String? = null) : Serializable
