/*
 * A serializable Gson payload that holds one code under the "otp" key.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioOtp(

    @SerializedName("otp")
    var otp: String

) : Serializable
