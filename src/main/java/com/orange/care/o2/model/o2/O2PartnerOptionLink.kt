package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The address of a partner's site for an option; a response without one opens nothing.
 */
data class O2PartnerOptionLink(
    @SerializedName("url") val url: String? = null
) : Serializable
