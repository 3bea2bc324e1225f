package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

/**
 * Partner subscriptions of the offer, shown as one row (label, description, link).
 */
data class O2PartnerSubscriptions(
        @SerializedName("id") var id: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("link") var link: Link? = null
) : Serializable
