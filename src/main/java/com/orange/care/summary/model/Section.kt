/*
 * Holds one titled group of items parsed by Gson from JSON, tagged by a type string.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Section(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("items")
        var items: List<Item>? = null
) : Serializable {

    /**
     * Case-sensitive exact match; a null type gives false.
     */
    fun isHighlight(): Boolean = type == "highlighted"
}
