/*
 * Carries a single label for a family dashboard item.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable, like the other dashboard item models.
 */
data class DashboardItemFamily(
        @SerializedName("label") var label: String? = "TODO"
) : Serializable
