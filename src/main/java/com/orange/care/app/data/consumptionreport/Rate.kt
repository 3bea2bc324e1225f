/*
 * Pairs a string value with an integer percentage that defaults to 0.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Rate(
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("percentage")
    var percentage: Int = 0
): Serializable
