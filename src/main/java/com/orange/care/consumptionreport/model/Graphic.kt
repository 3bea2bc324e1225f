/*
 * Holds three integer counts read from the JSON keys included, beyond and outOf; each defaults to
 * 0 when its key is missing.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Graphic (
        @SerializedName("included")
        var included: Int = 0,
        @SerializedName("beyond")
        var beyond: Int = 0,
        @SerializedName("outOf")
        var outOf: Int = 0
) : Serializable
