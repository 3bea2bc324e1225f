package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The closing block of the confidentiality screen: a title and a list of links.
 */
data class ConfidentialityFooter(
    @SerializedName("title") val title: String? = null,
    @SerializedName("items") val items: ArrayList<ConfidentialityFooterItem>? = null
) : Serializable

data class ConfidentialityFooterItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("button") val button: ConfidentialityItemButton? = null
) : Serializable
