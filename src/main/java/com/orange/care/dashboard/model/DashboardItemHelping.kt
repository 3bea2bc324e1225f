/*
 * Describes a helping dashboard item: a label, a link, a list of content strings, an image URL,
 * and cid, advTracker and code values kept as they stand.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable
import java.util.ArrayList

/**
 * Its properties are val, so they cannot be reassigned after construction, though the content list
 * itself stays mutable; ArrayList is a Serializable type, unlike the List interface.
 */
data class DashboardItemHelping(
        @SerializedName("label") val label: String? = null,
        @SerializedName("link") val link: Link? = null,
        @SerializedName("content") val content: ArrayList<String>? = null,
        @SerializedName("imgUrl") val imgUrl: String? = null,
        @SerializedName("cid") val cid: String? = null,
        @SerializedName("advTracker") val advTracker: String? = null,
        @SerializedName("code") val code: String? = null) : Serializable
