/*
 * Gson-mapped, Serializable activation details of an offer: start date, end date and a message,
 * all kept as nullable raw strings with no parsing.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2DestinationUsageOfferActivation(
        @field:SerializedName("startDate") val startDate: String? = null,
        @field:SerializedName("endDate") val endDate: String? = null,
        @field:SerializedName("message") val message: String? = null) : Serializable
