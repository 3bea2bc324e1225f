/*
 * Holds one dashboard push message parsed from JSON through Gson field names, with type, category,
 * texts, image, tracker and link all optional. It is Serializable, so it can be passed as a whole,
 * and two mutable properties in the body carry state set after parsing.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments; type
 * can still be null despite defaulting to UNKNOWN.
 */
data class DashboardPush(
    @SerializedName("type") val type: DashboardPushType? = DashboardPushType.UNKNOWN,
    @SerializedName("category") val category: DashboardCategory? = null,
    @SerializedName("cid") val cid: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("secondaryCode") val secondaryCode: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("urlLabel") val urlLabel: String? = null,
    @SerializedName("content") val content: ArrayList<String>? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("alt") val alt: String? = null,
    @SerializedName("advTracker") val advTracker: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("link") val link: Link? = null
) : Serializable {
    /**
     * Declared in the body, so this and added are left out of equals, hashCode, copy and toString.
     */
    var deviceSimUsageCode : String? = null
    var added : Boolean = false
}
