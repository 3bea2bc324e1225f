/*
 * Holds one dashboard alert read by Gson from the JSON keys named in the annotations. Every field
 * is optional and stays null when its key is missing.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class DashboardItemAlert(
        @SerializedName("title") val title: String? = null,
        @SerializedName("link") val link: Link? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("cid") val cid: String? = null,
        @SerializedName("advTracker") val advTracker: String? = null,
        @SerializedName("code") val code: String? = null
) : Serializable
