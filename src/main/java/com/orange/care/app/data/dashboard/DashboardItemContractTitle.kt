package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *   Object representing a text displayed in the "Contract" part of a dasboard item
 */
data class DashboardItemContractTitle(
        @SerializedName("text") var text: String? = null,
        var detail: String? = "",
        @SerializedName("imageUrl") var imageUrl: String? = null
) : Serializable
