package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * A button of the confidentiality screen: its label and the link it opens.
 */
data class ConfidentialityItemButton(
    @SerializedName("label") val label: String? = null,
    @SerializedName("link") val link: Link? = null
) : Serializable
