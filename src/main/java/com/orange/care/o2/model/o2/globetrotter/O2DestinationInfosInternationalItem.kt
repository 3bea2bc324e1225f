/*
 * Describes one international entry: activation, flag, usages and suggested options.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class O2DestinationInfosInternationalItem(
    @SerializedName("activated")
    val activated: Boolean? = null,
    @SerializedName("flagInfo")
    val flagInfo: O2FlagInfo? = null,
    @SerializedName("usages")
    val usages: List<O2DestinationUsage>? = null,
    @SerializedName("suggestedOptions")
    val suggestedOptions: List<O2DestinationOption>? = null
) : Serializable
