/*
 * Gson-mapped network entry whose display flag stays false when JSON omits it, with an optional
 * tile.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OrangeNetwork(
        @SerializedName("display")
        val display: Boolean = false,
        @SerializedName("tile")
        var tile: Tile? = null
) : Serializable
