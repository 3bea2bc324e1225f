/*
 * Pairs a field with a message; Error reads a list of these from JSON "details".
 */
package com.orange.care.core.model.erable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorDetail(
        @SerializedName("field")
        val field: String? = null,

        @SerializedName("message")
        val message: String? = null) : Serializable
