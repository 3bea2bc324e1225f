package com.orange.care.stat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A statistics report: the global values and the browsing events.
 */
data class StatData(
    @SerializedName("globals") val globals: List<GlobalItem>?,
    @SerializedName("browsingData") val browsingData: List<BrowsingItem>
) : Serializable
