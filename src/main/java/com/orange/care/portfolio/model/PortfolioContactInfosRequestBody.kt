/*
 * Wraps the contact infos under the JSON key contactInfos, so they serialize as a nested object.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PortfolioContactInfosRequestBody(
        @SerializedName("contactInfos") var contactInfos: PortfolioContactInfos?
) : Serializable
