/*
 * Models one titled group of items read from JSON, whose type string marks it as highlighted or
 * not.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Section(
    @SerializedName(value = "id")
    var id: String? = null,
    @SerializedName(value = "title")
    var title: String? = null,
    @SerializedName(value = "type")
    var type: String? = null,
    @SerializedName(value = "items")
    var items: List<Item>? = null
) : Serializable {

    fun isHighlight(): Boolean {
        // Exact, case-sensitive match; a null or any other type gives false.
        return type == "highlighted"
    }

}
