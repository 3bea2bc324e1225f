/*
 * Describes an offer with title, label and detail label strings plus a target Link, all nullable
 * and filled from JSON by Gson.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Java serialization of an Offer also writes its target, so a non-null Link must itself be
 * Serializable.
 */
data class Offer (
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("detailLabel")
        var detailLabel: String? = null,
        @SerializedName("target")
        var target: Link? = null
): Serializable
