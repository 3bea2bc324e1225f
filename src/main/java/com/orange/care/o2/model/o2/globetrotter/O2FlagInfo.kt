/*
 * Holds a flag message read by Gson: its kind, its text, an optional link with its label, and
 * detail text. Only type has no default, so a Kotlin caller must pass it, even as null.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class O2FlagInfo(
    @SerializedName("type")
    val type: O2FlagInfoType?,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("linkLabel")
    val linkLabel: String? = null,
    @SerializedName("link")
    val link: Link? = null,
    @SerializedName("detail")
    val detail: String? = null
) : Serializable
