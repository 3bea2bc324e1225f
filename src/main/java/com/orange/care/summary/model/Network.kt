/*
 * Holds a display flag and a tile; display is read-only and nullable, and defaults to false.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Network(
        @SerializedName("display") val display: Boolean? = false,
        @SerializedName("tile") var tile: Tile? = null) : Serializable
