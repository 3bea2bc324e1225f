/*
 * Carries a dashboard button's two labels, link and extra content from JSON.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class DashboardItemButton(
        @SerializedName("text") val _text: String? = null,
        @SerializedName("textNative") val _textNative: String? = null,
        @SerializedName("link") var link: Link? = null,
        @SerializedName("additionalContent") val additionnalContent: String? = null) : Serializable {

    /**
     * Prefers textNative, then text, and yields an empty string when both are null.
     */
    val displayText: String
        get() = _textNative ?: _text ?: ""
}
