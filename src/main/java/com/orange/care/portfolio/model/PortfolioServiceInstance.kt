/*
 * Holds one service instance's identifiers as nullable strings that Gson maps from JSON, and it is
 * Serializable so it can be passed between Android components.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioServiceInstance(
        @SerializedName("externalId") val externalId: String? = null,
        @SerializedName("lineNumber") val lineNumber: String? = null,
        @SerializedName("AID") val aid: String? = null,
        @SerializedName("contractId") val contractId: String? = null
) : Serializable
