/*
 * Holds a SIM activation entry that Gson fills from JSON, pairing a link, a tile and description
 * text; every field may stay null.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

data class SimActivation(
        @SerializedName(value = "link")
        var link: Link? = null,
        @SerializedName(value = "tile")
        var tile: Tile? = null,
        @SerializedName(value = "description")
        var description: String? = null
) : Serializable
