/*
 * Gson-mapped order summary with a name, a status, a Link and a Tile; name and status cannot
 * change after building, while link and tile can.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Order(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("link")
        var link: Link? = null,
        @SerializedName("tile")
        var tile: Tile? = null) : Serializable
