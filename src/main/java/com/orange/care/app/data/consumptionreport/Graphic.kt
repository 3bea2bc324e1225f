/*
 * Holds three integer counts that Gson reads from the included, beyond and outOf keys.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Any count whose key is missing stays 0.
 */
data class Graphic(
        @SerializedName("included")
        var included: Int = 0,
        @SerializedName("beyond")
        var beyond: Int = 0,
        @SerializedName("outOf")
        var outOf: Int = 0
) : Serializable
