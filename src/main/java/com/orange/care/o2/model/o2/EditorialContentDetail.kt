/*
 * One detail block with an optional teaser and optional text strings, both Gson-mapped.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EditorialContentDetail(
        @SerializedName("teaser")
        var teaser: String? = null,
        @SerializedName("text")
        var text: ArrayList<String>? = null
) : Serializable
