package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

/**
 * One advantage of an offer (a discount, partner product, included service or editorial card);
 * every field may be missing from the response.
 */
data class O2Advantage(
    @SerializedName("id") val id: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("priceInfo") val priceInfo: String? = null,
    @SerializedName("additionalInfo") val additionalInfo: String? = null,
    @SerializedName("linkLabel") val linkLabel: String? = null,
    @SerializedName("link") val link: Link? = null
) : Serializable
