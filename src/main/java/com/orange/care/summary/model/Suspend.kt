/*
 * Gson-mapped serializable block pairing a tile with description text, an action label and a link,
 * all nullable and null when absent.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Suspend(

    @SerializedName("tile")
    var tile: Tile? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("actionLabel")
    var actionLabel: String? = null,
    @SerializedName("link")
    var link: Link? = null

) : Serializable
