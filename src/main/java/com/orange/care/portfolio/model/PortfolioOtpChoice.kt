/*
 * Pairs a contract id with a nullable wantsOtp flag, both serialized by Gson.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioOtpChoice(
        @SerializedName("contractId")var contractId: String?,
        @SerializedName("wantsOtp")var wantsOtp : Boolean?) : Serializable
