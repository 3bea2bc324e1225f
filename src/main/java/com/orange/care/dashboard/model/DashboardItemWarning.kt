/*
 * Serializable Gson model of a warning; each of its seven fields, including the nested link, is
 * null when the JSON omits it.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

/**
 * As a data class, equals and copy cover all seven fields.
 */
data class DashboardItemWarning(
        @SerializedName("title")
        val title: String?=null,
        @SerializedName("link")
        val link: Link?=null,
        @SerializedName("text")
        val text: String?=null,
        @SerializedName("imgUrl")
        val imgUrl: String?=null,
        @SerializedName("cid")
        val cid: String?=null,
        @SerializedName("advTracker")
        val advTracker: String?=null,
        @SerializedName("code")
        val code: String?=null
): Serializable
