/*
 * Describes one destination option: id, name, pricing, commitment details, a Link and a service
 * code, all mapped from JSON by Gson and Serializable.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * price is an Int but recurringPrice is a String, so comparing or adding them requires parsing
 * first; every field defaults to null.
 */
data class O2DestinationOption(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("price")
    val price: Int? = null,
    @SerializedName("recurringPrice")
    val recurringPrice: String? = null,
    @SerializedName("engagement")
    val engagement: Boolean? = null,
    @SerializedName("engagementPeriod")
    val engagementPeriod: O2DestinationEngagementPeriod? = null,
    @SerializedName("link")
    val link: Link? = null,
    @SerializedName("optionalServiceCode")
    val optionalServiceCode: String? = null
) : Serializable
