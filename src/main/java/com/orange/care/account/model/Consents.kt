/*
 * Gson-mapped, serializable consents block that says whether changes are allowed and carries a
 * label and a link.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Consents(
    @SerializedName("modificationsEnabled")
    var isModificationsEnabled: Boolean? = null,
    @SerializedName("consentsLabel")
    var consentsLabel: String? = null,
    @SerializedName("link")
    var link: Link? = null
) : Serializable
