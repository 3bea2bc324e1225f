/*
 * Holds a two-part title that Gson reads from the JSON keys first and second.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Title(@SerializedName("first") var first: String? = null,
                 @SerializedName("second") var second: String? = null) : Serializable
