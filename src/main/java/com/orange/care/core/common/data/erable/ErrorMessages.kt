/*
 * Gson model for long, short and detail texts; extractMessageFromError reads long and details but
 * never short.
 */
package com.orange.care.core.common.data.erable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ErrorMessages(
        @SerializedName("long") var long: String? = null,
        @SerializedName("short") var short: String? = null,
        @SerializedName("details") var details : List<String>? = null
) : Serializable
