/*
 * Holds one recommendation card: its RecommendationId, title, description and button labels, and
 * the Link the button targets, all read by Gson.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import com.orange.care.family.model.RecommendationId

import java.io.Serializable

/**
 * Any key missing from the JSON leaves its field null.
 */
data class ServiceRecommendation(

        @SerializedName("id")
        var id: RecommendationId? = null,

        @SerializedName("titleLabel")
        var titleLabel: String? = null,

        @SerializedName("descriptionLabel")
        var descriptionLabel: String? = null,

        @SerializedName("buttonLabel")
        var buttonLabel: String? = null,

        @SerializedName("target")
        var target: Link? = null

) : Serializable
