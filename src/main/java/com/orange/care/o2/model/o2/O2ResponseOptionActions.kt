/*
 * Describes one action offered on an option, read from JSON by Gson and Serializable; the
 * companion holds string values to compare against id and type.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class O2ResponseOptionActions(
        @SerializedName("id") val id: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("link") val link: Link? = null,
        val enable: Boolean? = true) : Serializable {

    companion object {

        const val RESILIATION_OPTION = "RESILIATION_OPTION"
        const val TYPE_LINK = "lien"
        const val TYPE_BUTTON = "bouton"
    }
}
