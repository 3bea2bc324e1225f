/*
 * Reads a contract's profile types, redirect link and tracking id from JSON.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class ContractIdentity(
    @SerializedName("profiles") val profiles: List<PortfolioType>? = null,
    @SerializedName("redirect") val redirect: Link? = null,
    @SerializedName("idTracking") val idTracking: String? = null
) : Serializable {

    /**
     * A null profile list makes the comparison fail, so both checks return false rather than null.
     */
    fun isSuspendedTheft() = profiles?.contains(PortfolioType.SUSPENDED_THEFT) == true

    fun isSuspendedLoss() = profiles?.contains(PortfolioType.SUSPENDED_LOSS) == true
}
