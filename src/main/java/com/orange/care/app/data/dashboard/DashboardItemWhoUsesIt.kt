/*
 * Gson model carrying one nullable label for a dashboard who-uses-it item.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardItemWhoUsesIt(
        @SerializedName("label")
        val label: String? = null
): Serializable
