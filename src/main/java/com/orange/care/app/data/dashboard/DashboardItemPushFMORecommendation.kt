/*
 * Gson model of one dashboard recommendation push with an optional link.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

/**
 * Link has no default, so constructors must pass it explicitly.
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
): Serializable
