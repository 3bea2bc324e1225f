/*
 * Gson model that pairs a handler string with a nested object read from the JSON key object.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The property is named dataObject because object is a Kotlin keyword.
 */
data class MlbCommResponseData(
    @SerializedName("handler")
    val handler: String? = null,
    @SerializedName("object")
    val dataObject: MlbCommResponseObject? = null
) : Serializable
