/*
 * Holds a label and a code read by Gson from JSON keys of the same names; both stay null when
 * absent.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Filter (
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("code")
        var code: String? = null
) : Serializable
