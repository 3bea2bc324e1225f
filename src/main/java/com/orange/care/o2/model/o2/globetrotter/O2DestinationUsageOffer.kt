/*
 * Gson-mapped, Serializable description of one offer, pass or option tied to a destination: its
 * identity, activation details and three separate info lists for incoming, outgoing and combined
 * use, each field nullable and defaulting to null.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2DestinationUsageOffer(
        @field:SerializedName("id") val id: String? = null,
        @field:SerializedName("name") val name: String? = null,
        @field:SerializedName("activation") val activation: O2DestinationUsageOfferActivation? = null,
        @field:SerializedName("inComing") val inComing: List<O2DestinationUsageOfferInfo>? = null,
        @field:SerializedName("outGoing") val outGoing: List<O2DestinationUsageOfferInfo>? = null,
        @field:SerializedName("inAndOutComing") val inAndOutComing: List<O2DestinationUsageOfferInfo>? = null) : Serializable
