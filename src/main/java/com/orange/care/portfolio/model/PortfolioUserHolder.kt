/*
 * Wraps a single nullable flag, so null stays distinct from false.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioUserHolder(@SerializedName("isUserHolder") var isUserHolder: Boolean?) : Serializable
