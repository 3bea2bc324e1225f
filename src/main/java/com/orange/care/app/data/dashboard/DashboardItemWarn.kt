/*
 * Gson model of a dashboard warning; its title is var, so reassigning it changes equals and
 * hashCode.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardItemWarn(
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("title")
        var title: String? = null
) : Serializable
