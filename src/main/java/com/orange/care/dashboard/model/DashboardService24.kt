package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * The 24-hour service row of a contract card: its title, its text and the link it opens.
 */
data class DashboardService24(
        @SerializedName("title") val title: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("link") val link: Link? = null) : Serializable
