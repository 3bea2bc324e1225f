/*
 * Holds a redirect block's title, content and button, read from JSON by Gson field names.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardRedirect(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("button") val button: DashboardItemButton? = null
) : Serializable
