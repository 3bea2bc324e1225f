/*
 * Groups the email, mobile and landline contact objects under the JSON keys "email", "mobile" and
 * "landline"; any of the three may be null.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioContactInfos(
        @SerializedName("email") var email: PortfolioContactEmail?,
        @SerializedName("mobile") var mobile: PortfolioContactMobile?,
        @SerializedName("landline") var landline: PortfolioContactLandline?
) : Serializable
