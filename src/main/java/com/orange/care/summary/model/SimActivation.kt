/*
 * Groups a link, a tile and a description parsed by Gson; every field is nullable, defaults to
 * null and may be reassigned.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class SimActivation(
        @SerializedName("link")
        var link: Link? = null,

        @SerializedName("tile")
        var tile: Tile? = null,

        @SerializedName("description")
        var description: String? = null

) : Serializable
