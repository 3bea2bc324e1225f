/*
 * Holds a contract title's text, detail and image URL as one Java-serializable object that Gson
 * can read.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * In the constructor, detail defaults to an empty string while the other two default to null; it
 * has no SerializedName, so Gson matches it by its field name.
 */
data class DashboardItemContractTitle(
        @SerializedName("text") var text: String? = null,
        var detail: String? = "",
        @SerializedName("imageUrl") var imageUrl: String? = null

) : Serializable
