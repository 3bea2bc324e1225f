/*
 * Gson-mapped holder pairing a name with a Tile; both fields are optional and can be reassigned.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("tile")
        var tile: Tile? = null) : Serializable
