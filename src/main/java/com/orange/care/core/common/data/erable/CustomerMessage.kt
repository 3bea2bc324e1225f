/*
 * Gson model for a user-facing message and sub-message, the fallback text pair in
 * Error.extractMessageFromError.
 */
package com.orange.care.core.common.data.erable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class CustomerMessage(
        @SerializedName("message") var message: String? = null,
        @SerializedName("subMessage") var subMessage: String? = null
) : Serializable
