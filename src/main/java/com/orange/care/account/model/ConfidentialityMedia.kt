package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A medium (email, SMS, ...) that permissions refer to by id, with its description.
 */
data class ConfidentialityMedia(
    @SerializedName("id") val id: String? = null,
    @SerializedName("description") val description: String? = null
) : Serializable
