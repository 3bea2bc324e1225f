/*
 * Pairs a title with an action object for an info dashboard item.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The url key maps to a whole DashboardItemDefaultAction, so the JSON must hold an object there,
 * not a string.
 */
data class DashboardItemInfo(
        @SerializedName("title") val title: String? = null,
        @SerializedName("url") var url: DashboardItemDefaultAction? = null
) : Serializable
