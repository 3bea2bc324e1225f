/*
 * Gson-mapped, Java-serializable holder for a news entry's optional tile, null when absent.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class News(
        @SerializedName("tile")
        var tile: Tile? = null
) : Serializable
