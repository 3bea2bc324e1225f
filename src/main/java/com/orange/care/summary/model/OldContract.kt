/*
 * Gson-mapped model for an old contract entry, grouping an action label and a description with a
 * Link and a Tile; every field defaults to null, so a missing key still yields an instance.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class OldContract(
        @SerializedName("actionLabel")
        var actionLabel: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("link")
        var link: Link? = null,
        @SerializedName("tile")
        var tile: Tile? = null) : Serializable
