/*
 * Gson-mapped, serializable family member holding an optional tile plus optional mid and avatarId
 * strings.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FamilyMember(
        @SerializedName("tile") var tile : Tile? = null,
        @SerializedName("mid") var mid : String? = null,
        @SerializedName("avatarId") var avatarId : String? = null
) : Serializable
