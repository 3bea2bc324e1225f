/*
 * Gson-mapped, serializable pair of a url and a timestamp, both nullable strings.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdnAcces(
 @SerializedName("url")
 var url: String? = null,
 @SerializedName("timestamp")
 var timestamp: String? = null
    ): Serializable
