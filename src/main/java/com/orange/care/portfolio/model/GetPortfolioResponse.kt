/*
 * Models the portfolio reply as four optional lists, each bound by SerializedName to its JSON key.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import com.orange.care.family.model.Family
import java.io.Serializable

/**
 * A list stays null when its key is absent, so callers must check it before iterating.
 */
data class GetPortfolioResponse (
        @SerializedName("contracts") val contracts: List<ContractItem>? = null,
        @SerializedName("families") val families: List<Family>? = null,
        @SerializedName("services") val services: List<PortfolioService>? = null,
        @SerializedName("carrousel") val carrousel: List<CarrouselItem>? = null
): Serializable
