/*
 * Gson-mapped, serializable identity model that carries a name, a link and whether changes are
 * allowed.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Identity (
    @SerializedName("modificationsEnabled")
    var isModificationsEnabled: Boolean? = false,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("link")
    var link: Link? = null
) : Serializable
