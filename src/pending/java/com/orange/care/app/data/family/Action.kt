/*
 * Serializable Gson action model with an optional label, description and link.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

data class Action (
        @SerializedName("id") val _id: ActionId? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("link") val link: Link? = null): Serializable {
    /**
     * Non-null view of _id: when _id is null, the action reads as ActionId.DEFAULT.
     */
    val id: ActionId
        get() = if (null == _id) ActionId.DEFAULT else _id
}
