/*
 * Gson-mapped holder of four optional strings under the JSON keys included, beyond, outOf and
 * other; any absent key leaves null.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ColorValue(
    @SerializedName("included")
    var included: String? = null,

    @SerializedName("beyond")
    var beyond: String? = null,

    @SerializedName("outOf")
    var outOf: String? = null,

    @SerializedName("other")
    var other: String? = null) : Serializable
