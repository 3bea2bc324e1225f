package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

// this is a value data representing an action
data class Action(
    @SerializedName("id") val _id: ActionId? = null, // ASTER or DIGIPOST or more
    @SerializedName("label") val label: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("link") val link: Link? = null
) : Serializable {
    /**
     * Never null: a missing or unmapped id from the payload falls back to DEFAULT.
     */
    val id: ActionId
        get() {
            return _id ?: ActionId.DEFAULT
        }
}
