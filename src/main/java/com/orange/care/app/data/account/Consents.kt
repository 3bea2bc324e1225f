/*
 * Consent settings from JSON: whether edits are allowed, a label and a Link.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

/**
 * A null modificationsEnabled is distinct from false, so callers must choose how to treat it.
 */
data class Consents(

    @SerializedName("modificationsEnabled")
    var isModificationsEnabled: Boolean? = null,

    @SerializedName("consentsLabel")
    var consentsLabel: String? = null,

    @SerializedName("link")
    var link: Link? = null
) : Serializable
