/*
 * Holds one installed service read from JSON by Gson: its id, categories and recommendation, each
 * null when its key is absent.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InstalledService(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("categories")
        var categories: ArrayList<InstalledServiceCategory>? = null,
        @SerializedName("recommendation")
        var recommendation: ServiceRecommendation? = null
) : Serializable
