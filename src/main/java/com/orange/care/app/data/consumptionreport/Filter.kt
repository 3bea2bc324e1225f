/*
 * Gson fills label and code from the JSON keys of the same names.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * GeographicalFilter holds an instance of this class as its filter field.
 */
data class Filter(
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("code")
        var code: String? = null
) : Serializable
