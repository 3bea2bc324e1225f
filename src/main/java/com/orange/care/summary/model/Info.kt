/*
 * Wraps a single optional Tile under the JSON key tile.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Info(@SerializedName("tile") var tile: Tile? = null) : Serializable
