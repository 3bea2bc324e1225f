/*
 * A serializable Gson payload that pairs a contract id with whether that contract wants an OTP.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioOtpChoice(

    @SerializedName("contractId")
    var contractId: String,

    @SerializedName("wantsOtp")
    var wantsOtp: Boolean

) : Serializable
