/*
 * Gathers the overseas screen's header, title, CDN content and section list from JSON, with every
 * part nullable.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A missing "sections" key leaves the list null rather than empty, so readers must check for null.
 */
data class Overseas(
        @SerializedName("header")
        var header: Header? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("content")
        var content: OverseasContent? = null,
        @SerializedName("sections")
        var sections: List<Section>? = null
) : Serializable
