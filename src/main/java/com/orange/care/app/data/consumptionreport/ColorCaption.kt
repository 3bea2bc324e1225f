/*
 * Gson model of three nullable strings keyed included, beyond and outOf, the same keys BillDetail
 * uses.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ColorCaption (
        @SerializedName("included")
        var included: String? = null,
        @SerializedName("beyond")
        var beyond: String? = null,
        @SerializedName("outOf")
        var outOf: String? = null) : Serializable
