/*
 * Roaming section of the destination response: activation state, flag info, usage list and
 * suggested passes.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a missing JSON key leaves it null, and an absent list stays
 * null rather than empty.
 */
data class O2DestinationInfosRoaming(
    @SerializedName("activated")
    val activated: Boolean? = null,
    @SerializedName("flagInfo")
    val flagInfo: O2FlagInfo? = null,
    @SerializedName("usages")
    val usages: List<O2DestinationUsage>? = null,
    @SerializedName("suggestedPasses")
    val suggestedPasses: List<O2DestinationPass>? = null
) : Serializable
