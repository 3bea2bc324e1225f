/*
 * Gson-mapped request naming a service and method; parameters defaults to an all-null
 * MlbCommRequestParameters, so it is never null.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MlbCommRequest(
        @SerializedName("service") val service: String? = null,
        @SerializedName("method") val method: String? = null,
        @SerializedName("parameters") val parameters: MlbCommRequestParameters = MlbCommRequestParameters()
) : Serializable
