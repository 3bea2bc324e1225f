/*
 * Wraps a non-null PortfolioContactInfos under the JSON key "contactInfos", the same key the
 * add-contract response uses.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortfolioContactInfosRequestBody(
        @SerializedName("contactInfos") var contactInfos: PortfolioContactInfos
) : Serializable
