/*
 * Models a dashboard button as Gson-parsed text variants and a link, with equals, hashCode and
 * toString based on the values of all three fields. displayText picks which text to show.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class DashboardButton(
        @SerializedName("text") val _text: String? = null,
        @SerializedName("textNative") val _textNative: String? = null,
        @SerializedName("link") val link: Link? = null) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DashboardButton) return false

        if (_text != other._text) return false
        if (_textNative != other._textNative) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _text?.hashCode() ?: 0
        result = 31 * result + (_textNative?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DashboardButton(_text=$_text, _textNative=$_textNative, link=$link)"
    }

    /**
     * Prefers the native text, falls back to the plain text, and gives an empty string when both
     * are null.
     */
    val displayText: String
        get() { return _textNative ?: _text ?: "" }
}
