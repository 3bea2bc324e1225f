/*
 * Groups an FMO push's title and recommendation, each parsed by Gson from its own nested JSON
 * object.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardItemPushFMO(
    @SerializedName("title")
    val title: DashboardItemPushFMOTitle? = null,
    @SerializedName("recommendation")
    val recommendation: DashboardItemPushFMORecommendation? = null
) : Serializable
