/*
 * Holds a cid and code pair that Gson maps by JSON key; either may be null.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioUnlock(
        @SerializedName("cid") var cid: String? = null,
        @SerializedName("code") var code: String? = null) : Serializable
