/*
 * Wraps a single optional tile as a serializable, Gson-mapped model.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Family(
    @SerializedName("tile")
    var tile: Tile? = null
) : Serializable
