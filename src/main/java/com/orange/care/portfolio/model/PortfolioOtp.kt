/*
 * Holds a nullable otp string, read and written by Gson as "otp".
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioOtp(
    @SerializedName("otp")var otp : String?) : Serializable
