/*
 * Pairs an optional tile with a member's mid and avatar id, both kept as the raw strings read from
 * JSON.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FamilyMember(
    @SerializedName("tile")
    var tile: Tile? = null,
    @SerializedName("mid")
    var mid: String? = null,
    @SerializedName("avatarId")
    var avatarId: String? = null
) : Serializable
