/*
 * Models one megapush dashboard entry parsed by Gson, with each property mapped to the JSON key
 * named in its @SerializedName annotation.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Every property defaults to null, so Kotlin also generates a parameterless constructor and Gson
 * leaves any absent key null.
 */
data class DashboardItemMegapush(
    @SerializedName("cid")
    val cid: String? = null,
    @SerializedName("priority")
    val priority: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("secondaryCode")
    val secondaryCode: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("urlLabel")
    val urlLabel: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("advTracker")
    val advTracker: String? = null,
    @SerializedName("imgUrl")
    val imgUrl: String? = null,
    @SerializedName("link")
    val link: Link? = null
) : Serializable
