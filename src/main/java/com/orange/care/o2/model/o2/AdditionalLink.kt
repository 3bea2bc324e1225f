/*
 * Serializable labelled link that accepts either a "link" or a "target" key.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class AdditionalLink(
    @SerializedName("text")
    val text: String? = null,

    @SerializedName("target")
    val _target: Link? = null,

    @SerializedName("link")
    val _link: Link? = null
): Serializable {

    /**
     * "link" wins: with both present, _link is returned; with only "target", _target; with
     * neither, null.
     */
    val alink: Link? get() = _link ?: _target
}
