/*
 * A contract info entry from Gson: id, title and button stay null when their key is absent.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardItemContractInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("button") var button: DashboardItemButton? = null
): Serializable
