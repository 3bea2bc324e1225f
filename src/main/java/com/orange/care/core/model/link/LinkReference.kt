/*
 * Pairs native and web link targets with a title, a description and optional criteria that decide
 * whether the link applies.
 */
package com.orange.care.core.model.link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LinkReference (
    @SerializedName("criteria") val criteria: LinkCriteria? = null,
    @SerializedName("linkNative") val linkNative: BasicLink? = null,
    @SerializedName("linkWeb") val linkWeb: LinkWeb? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null
) : Serializable {
    /**
     * A reference with no criteria always applies.
     */
    fun matchCriteria(): Boolean {
        return criteria?.matches() ?: true
    }
}
