/*
 * Describes a button with a text and a destination, read from JSON by Gson.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

data class ButtonElement(@SerializedName("text") var text: String? = null,
                         @SerializedName("target") private var _target: Link? = null,
                         @SerializedName("link") private val _link: Link? = null
) : Serializable {
    /**
     * Returns "link" when present, otherwise "target", possibly null.
     */
    fun getLink(): Link? = _link ?: _target
}
