/*
 * Serializable Gson model of a labelled button whose destination may come from either "link" or
 * "target" in the JSON.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class ButtonElement(

    @SerializedName("text")
    var text: String? = null,

    @SerializedName("target")
    private var _target: Link? = null,

    @SerializedName("link")
    private val _link: Link? = null

) : Serializable {
    /**
     * Returns "link" when present, otherwise "target", or null if neither was set.
     */
    val link: Link?
        get() = _link ?: _target
}
