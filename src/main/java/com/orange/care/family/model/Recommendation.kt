/*
 * Holds one recommendation card parsed by Gson: title, description and button labels plus a link.
 * All fields are nullable, and the class is Serializable for passing between screens.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Recommendation(
    @SerializedName("id") val id: RecommendationId? = null,
    @SerializedName("titleLabel") val titleLabel: String? = null,
    @SerializedName("descriptionLabel") val descriptionLabel: String? = null,
    @SerializedName("buttonLabel") val buttonLabel: String? = null,
    @SerializedName("link") val link: Link? = null
): Serializable
