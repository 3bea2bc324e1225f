/*
 * Gson-mapped, Serializable model that groups a Tile, a description, an action label and a Link.
 * Every field is nullable and defaults to null.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

data class Suspend(
    @SerializedName("tile") var tile: Tile? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("actionLabel") var actionLabel: String? = null,
    @SerializedName("link") var link: Link? = null
) : Serializable
