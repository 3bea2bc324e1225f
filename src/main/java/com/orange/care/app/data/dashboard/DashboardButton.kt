/*
 * Holds a button parsed from JSON by Gson, with two optional labels and an optional Link target.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

data class DashboardButton(
        @SerializedName("text") val _text: String? = null, //Ex: "Changer mes recharges"
        @SerializedName("textNative") val _textNative: String? = null, //Ex: "Gérer mes recharges"
        @SerializedName("link") val link: Link? = null
) : Serializable {

    /**
     * Prefers textNative over text, and falls back to an empty string so a button with no label
     * never returns null.
     */
    val displayText
        get() = _textNative ?: _text ?: ""
}
