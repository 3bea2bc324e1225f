/*
 * Gson model of a labelled average whose value stays a string, with both fields nullable.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Average (
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("value")
        var value: String? = null) : Serializable
