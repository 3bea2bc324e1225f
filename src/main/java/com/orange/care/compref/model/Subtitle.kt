/*
 * A label and link read from JSON, plus a mutable sectionTitle with no explicit JSON name,
 * settable after parsing.
 */
package com.orange.care.compref.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Subtitle(
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("link")
        val link: Link? = null,
        var sectionTitle : String? = null
) : Serializable
