package com.orange.care.stat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One key/value that applies to every event of a report, such as the contract id.
 */
data class GlobalItem(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String?
) : Serializable
