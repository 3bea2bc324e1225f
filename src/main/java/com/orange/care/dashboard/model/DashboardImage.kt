/*
 * Holds an optional image id and URL, read by Gson from the same-named JSON keys.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardImage(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("url")
    val url: String? = null
): Serializable
