/*
 * Enumerates link relations; Gson maps each lowercase JSON string to its constant, which carries
 * that string as relation.
 */
package com.orange.care.core.common.data.link

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class LinkRelation(val relation: String) : Serializable {
    @SerializedName("client")
    CLIENT("client"),
    @SerializedName("crm")
    CRM("crm"),
    @SerializedName("default")
    DEFAULT("default")
}
