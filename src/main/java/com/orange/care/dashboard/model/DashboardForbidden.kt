/*
 * Holds an optional title, text lines, dashboard buttons and client type, each read by Gson from
 * the JSON key of the same name and possibly null.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardForbidden (
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("text")
    val text: ArrayList<String>? = null,

    @SerializedName("buttons")
    val buttons: ArrayList<DashboardButton>? = null,

    @SerializedName("clientType")
    val clientType: String? = null
): Serializable
