/*
 * Gson-mapped, serializable holder for one optional family tile.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Family(
        @SerializedName("tile") var tile : Tile? = null
) : Serializable
