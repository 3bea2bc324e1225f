/*
 * Serializable Gson model holding a nullable title and description, both null by default.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tile(
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null
) : Serializable
