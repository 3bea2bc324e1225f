/*
 * Gson-mapped overseas block combining a Header, a title, an OverseasContent and Section entries.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Overseas(
        @SerializedName("header")
        var header: Header? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("content")
        var content: OverseasContent? = null,
        @SerializedName("sections")
        var sections: List<Section>? = null) : Serializable
