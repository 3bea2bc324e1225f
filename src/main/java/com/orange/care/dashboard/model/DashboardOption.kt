/*
 * Describes one dashboard option read by Gson, where category, name and link are non-null types
 * and the other fields may be null.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class DashboardOption(
        @SerializedName("category")
        val category: DashboardCategory,
        @SerializedName("section")
        val section: String?,
        @SerializedName("name")
        val name: String,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("image")
        val image: DashboardImage? = null,
        @SerializedName("imageUrl")
        val imageUrl: String? = null,
        @SerializedName("link")
        val link: Link) : Serializable {
    /**
     * Outside the constructor, so equals and hashCode ignore it, and it starts false.
     */
    var added: Boolean = false
}
