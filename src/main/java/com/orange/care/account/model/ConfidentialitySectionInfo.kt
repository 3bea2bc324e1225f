/*
 * Gson-mapped, serializable model of a confidentiality section holding optional message lines and
 * a link.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class ConfidentialitySectionInfo (
    @SerializedName("messages")
    val messages: ArrayList<String>? = null,
    @SerializedName("link") val link: Link? = null
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var sectionTitle: String? = null
}
