/*
 * Carries a nullable title, description, image URL and link, read by Gson from JSON.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class HpSimPush(
    @SerializedName("title") val title: String?,
    @SerializedName("desc") val description: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("link") val link: Link?
) : Serializable
