/*
 * Gson model holding the nullable title text of a dashboard push.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardItemPushFMOTitle(
    @SerializedName("text")
    val text: String? = null
): Serializable
