/*
 * Pairs an optional Link with an optional Tile, each read from the JSON key of the same name.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

data class LinkTile(
        @SerializedName("link") var link: Link? = null,
        @SerializedName("tile") var tile: Tile? = null) : Serializable
