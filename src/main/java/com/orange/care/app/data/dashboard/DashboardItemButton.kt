/*
 * Gson-mapped, serializable dashboard button that holds a link, optional extra content and two
 * text variants.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

data class DashboardItemButton(
        @SerializedName("text") val _text: String? = null,
        @SerializedName("textNative") val _textNative: String? = null,
        @SerializedName("link") var link: Link? = null,
        @SerializedName("additionalContent") val additionnalContent: String? = null) : Serializable {

    /**
     * Prefers the native text, then the plain text, and returns an empty string when both are
     * null.
     */
    fun getDisplayText(): String {
        return _textNative ?: _text ?: ""
    }
}
