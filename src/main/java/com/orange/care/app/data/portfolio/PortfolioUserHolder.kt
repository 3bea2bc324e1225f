/*
 * Carries a single isUserHolder flag read by Gson; it has no default.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioUserHolder(@SerializedName("isUserHolder") var isUserHolder: Boolean) : Serializable {
}
