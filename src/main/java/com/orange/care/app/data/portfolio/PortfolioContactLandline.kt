/*
 * Holds one nullable value under the JSON key "number", the same shape as PortfolioContactMobile.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioContactLandline(
        @SerializedName("number") var number: String?
) : Serializable
