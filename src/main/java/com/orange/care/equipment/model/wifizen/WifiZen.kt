/*
 * Holds one JSON record whose keys Gson maps one-to-one onto the properties, pairing a subscribed
 * count with a maximum count plus feedback and cancel details.
 */
package com.orange.care.equipment.model.wifizen

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kotlin callers that omit the two counts get 0, while the date, code and flags stay null.
 */
data class WifiZen(
        @SerializedName("id")
        val id : String,
        @SerializedName("subscribedRepeaters")
        val subscribedRepeaters : Int? = 0,
        @SerializedName("maximumNumberRepeaters")
        val maximumNumberRepeaters : Int? = 0,
        @SerializedName("lastFeedbackDate")
        val lastFeedbackDate: String? = null,
        @SerializedName("satisfied")
        val satisfied : Boolean? = null,
        @SerializedName("cancelCode")
        val cancelCode: String? = null,
        @SerializedName("feedbackRequired")
        val feedbackRequired: Boolean? = null
) : Serializable
