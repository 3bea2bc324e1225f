/*
 * Gson maps the nullable email address to and from the JSON key "address".
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioContactEmail(
        @SerializedName("address")
        var address: String?
) : Serializable
