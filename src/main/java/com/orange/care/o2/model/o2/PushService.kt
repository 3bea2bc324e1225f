/*
 * Describes a service entry with a title, a description and nested editorial content, each read by
 * Gson from its same-named key.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PushService(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("editorialContent")
        var editorialContent: EditorialContent? = null
) : Serializable
