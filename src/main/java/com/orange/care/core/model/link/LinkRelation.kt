/*
 * Relation values whose JSON names equal their `relation` strings. LinkCriteria accepts only
 * CLIENT and DEFAULT.
 */
package com.orange.care.core.model.link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class LinkRelation(val relation: String) : Serializable {
    @SerializedName("client") CLIENT("client"),
    @SerializedName("crm") CRM("crm"),
    @SerializedName("default") DEFAULT("default")
}
