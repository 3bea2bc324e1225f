/*
 * Gson-mapped serializable pair of a nullable title and description, both null when absent.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tile(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: String? = null
) : Serializable
