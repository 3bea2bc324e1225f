/*
 * Describes one section read from JSON: an id and title, its subtitle entries, and its contact and
 * contract string lists.
 */
package com.orange.care.compref.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Section(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitles")
        val subtitles: List<Subtitle>? = null,
        @SerializedName("permissions")
        val permissions: SectionPermissions? = null
) : Serializable
