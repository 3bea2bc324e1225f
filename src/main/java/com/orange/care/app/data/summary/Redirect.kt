/*
 * Holds a redirect's link, tile, description and type, parsed from JSON and serializable for
 * passing between screens.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

data class Redirect(
        @SerializedName("link")
        var link: Link? = null,
        @SerializedName("tile")
        var tile: Tile? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("type")
        var type: TypeEnum? = null
) : Serializable {
    /**
     * Gson matches the JSON "type" string to a constant name exactly, so an unrecognized value
     * leaves the type null.
     */
    enum class TypeEnum {
        redir_mysosh,
        redir_omoi,
        redir_opro,
        redir_businesslounge
    }
}
