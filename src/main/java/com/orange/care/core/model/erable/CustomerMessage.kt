/*
 * Holds a message and sub-message that Error.extractMessageFromError returns when its messages
 * field is null.
 */
package com.orange.care.core.model.erable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class CustomerMessage(
        @SerializedName("message")
        var message: String? = null,

        @SerializedName("subMessage")
        var subMessage: String? = null
) : Serializable
