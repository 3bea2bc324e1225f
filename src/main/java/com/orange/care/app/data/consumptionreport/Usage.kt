/*
 * Pairs a consumption summary with its detail; either may be absent and then stays null.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Usage(@SerializedName("summary") var summary: Summary? = null,
                 @SerializedName("detail") var detail: Detail? = null) : Serializable
