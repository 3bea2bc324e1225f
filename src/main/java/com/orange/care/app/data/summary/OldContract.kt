/*
 * Describes a former contract from JSON as text, a link and a tile, each nullable.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

/**
 * Every field has a default, so Gson can build an instance even when keys are missing.
 */
data class OldContract(
        @SerializedName("actionLabel")
        var actionLabel: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("link")
        var link: Link? = null,
        @SerializedName("tile")
        var tile: Tile? = null
) : Serializable
