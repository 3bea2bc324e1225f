package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

/**
 * Entry of the offer card leading to the usage controls of the line.
 */
data class UsageControlsLink(
        @SerializedName("id") var id: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("link") var link: Link? = null
) : Serializable
