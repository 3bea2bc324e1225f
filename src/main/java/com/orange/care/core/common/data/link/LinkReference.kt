package com.orange.care.core.common.data.link

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Link reference item: contains a link + criteria and link to be applied if criteria are matched
 * See [matchCriteria()] to determine if current user match link criteria
 */
data class LinkReference(@SerializedName("criteria") val criteria: LinkCriteria? = null,
                    @SerializedName("linkNative") val linkNative: BasicLink? = null) : Serializable {

    /**
     * A reference with no criteria always matches; otherwise the criteria decide.
     */
    fun matchCriteria() : Boolean {
        return criteria?.matches() ?: true
    }

}
