/*
 * Holds long, short and detail texts; Error.extractMessageFromError joins the non-empty details
 * with newlines and never reads short.
 */
package com.orange.care.core.model.erable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ErrorMessages(
        @SerializedName("long")
        var long: String? = null,

        @SerializedName("short")
        var short: String? = null,

        @SerializedName("details")
        var details: List<String>? = null) : Serializable
