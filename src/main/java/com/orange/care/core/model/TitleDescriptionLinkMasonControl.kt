/*
 * Holds a title, description, link label and optional link, each read by Gson from its same-named
 * JSON key; any may be null.
 */
package com.orange.care.core.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

data class TitleDescriptionLinkMasonControl(
        @SerializedName("title")
        val title: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("linkTitle")
        val linkTitle: String?,

        @SerializedName("link")
        val link: Link? = null) : MasonControl()
