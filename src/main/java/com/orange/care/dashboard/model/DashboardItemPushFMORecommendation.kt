/*
 * Holds the recommendation part of an FMO push, parsed by Gson.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * link has no default, so Kotlin callers must pass it, even as null, and no parameterless
 * constructor is generated.
 */
data class DashboardItemPushFMORecommendation(
    @SerializedName("cid")
    val cid: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("link")
    val link: Link?
) : Serializable
