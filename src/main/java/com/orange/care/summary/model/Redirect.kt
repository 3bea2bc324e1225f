/*
 * Gson-mapped redirect entry holding a Link, a Tile, a description and a type that picks one of
 * four redirect kinds.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Redirect(
        @SerializedName("link")
        var link: Link? = null,
        @SerializedName("tile")
        var tile: Tile? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("type")
        var type: TypeEnum? = null) : Serializable {

    /**
     * Gson matches the JSON string to a constant by its exact name, so an unknown value leaves
     * type null.
     */
    enum class TypeEnum {
        redir_mysosh,
        redir_omoi,
        redir_opro,
        redir_businesslounge
    }
}
