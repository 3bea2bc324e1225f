/*
 * Holds a recommendation's id, title, description, button label and link, as Gson reads them from
 * the matching JSON keys.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

/**
 * All fields are nullable and default to null.
 */
data class Recommendation(
        @SerializedName("id") val id: RecommendationId? = null,
        @SerializedName("titleLabel") val titleLabel: String? = null,
        @SerializedName("descriptionLabel") val descriptionLabel: String? = null,
        @SerializedName("buttonLabel") val buttonLabel: String? = null,
        @SerializedName("link") val link: Link? = null
) : Serializable
