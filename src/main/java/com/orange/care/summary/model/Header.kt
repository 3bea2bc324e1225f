/*
 * Carries a header's primary label and action label, both optional strings read from JSON.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Header(
    @SerializedName("primaryLabel")
    var primaryLabel: String? = null,
    @SerializedName("actionLabel")
    var actionLabel: String? = null
) : Serializable
