/*
 * Gson-mapped model holding a display flag and a Tile.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrangeNetwork(
        @SerializedName("display")
        val display: Boolean? = false,
        @SerializedName("tile")
        var tile: Tile? = null) : Serializable
