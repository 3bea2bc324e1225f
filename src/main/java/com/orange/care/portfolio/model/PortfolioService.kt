/*
 * Describes a service by its code and optional instances, as deserialized by Gson from JSON.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioService(
    @SerializedName("code") val code: String?,
    @SerializedName("instances") val instances: List<PortfolioServiceInstance>? = null
) : Serializable
