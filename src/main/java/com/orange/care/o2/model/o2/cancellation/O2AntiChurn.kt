/*
 * Holds an anti-churn flag and optional message, mapped from JSON by Gson and Java-serializable.
 */
package com.orange.care.o2.model.o2.cancellation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2AntiChurn(
    @SerializedName("hasAntiChurn") var hasAntiChurn:Boolean?,
    @SerializedName("message") var message:String? = null
) : Serializable
