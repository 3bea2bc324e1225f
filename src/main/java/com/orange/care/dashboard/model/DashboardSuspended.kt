package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The suspension message of a contract card: title, text, the action button and the reason of the
 * suspension.
 */
data class DashboardSuspended(
        @SerializedName("title") val title: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("button") val button: DashboardItemButton? = null,
        @SerializedName("suspendedReason") val suspendedReason: DashboardSuspendedReason? = null) : Serializable
