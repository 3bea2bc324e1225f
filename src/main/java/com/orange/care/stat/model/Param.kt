package com.orange.care.stat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One key/value parameter of a tracked event.
 */
data class Param(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String?
) : Serializable
