/*
 * Gson model for one field-level error entry, read from Error's "details" list.
 */
package com.orange.care.core.common.data.erable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorDetail(
        @SerializedName("field")
        val field: String? = null,
        @SerializedName("message")
        val message: String? = null
) : Serializable
