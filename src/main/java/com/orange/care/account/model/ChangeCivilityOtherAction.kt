/*
 * Serializable description of one extra action: title, subtitle, highlight flag and link.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class ChangeCivilityOtherAction(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        val highlighted: Boolean = false,
        @SerializedName("link")
        val link: Link? = null
) : Serializable
