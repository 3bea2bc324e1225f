/*
 * Serializable label/value pair read by Gson; both fields are nullable and default to null.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Average(
    @SerializedName("label") var label: String? = null,
    @SerializedName("value" ) var value: String? = null
): Serializable
