/*
 * Carries a confirmation status, title and list of labelled items; an absent items key leaves
 * null, not empty.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Confirmation(
    @SerializedName("status") val status: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("items") val items: List<ItemLabel>? = null
) : Serializable
