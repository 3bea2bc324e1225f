/*
 * Maps a push with a title, action label and Link from JSON through Gson, and is Serializable.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

/**
 * All properties are mutable, nullable and default to null.
 */
data class PushAster(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("actionLabel")
    var actionLabel: String? = null,
    @SerializedName("link")
    var link: Link? = null) : Serializable
