/*
 * Serializable, Gson-mapped action offered on a product, with its labels, description lines and
 * link.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

data class O2ProductAction(
    @SerializedName("label") val label: String? = null,
    @SerializedName("linkLabel") val linkLabel: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("descriptions") val descriptions: List<String>? = null,
    @SerializedName("link") val link: Link? = null
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; it can be set after
     * parsing.
     */
    var partnerName: String? = null
}
