package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

/**
 * An entry of the offer card that leads to a subscription (an offer, the TV services, the included
 * services); isPushEnabled false hides it.
 */
data class SubscribeOfferLink(
    @SerializedName("id") val id: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("isPushEnabled") val isPushEnabled: Boolean? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("link") val link: Link? = null
) : Serializable
