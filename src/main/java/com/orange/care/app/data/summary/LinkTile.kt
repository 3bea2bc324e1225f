/*
 * Pairs an optional Link with an optional Tile, read from the "link" and "tile" fields.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

data class LinkTile(@SerializedName("link") var link: Link? = null,
                    @SerializedName("tile") var tile: Tile? = null) : Serializable
