/*
 * Wraps one nullable email address, bound to the JSON key address and Serializable.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioContactEmail(
        @SerializedName("address")
        var address: String?
) : Serializable
