/*
 * Describes an insurance entry with a main Link, extra Links and a type string. No field has a
 * default, so Kotlin code must pass all three, even when a value is null.
 */
package com.orange.care.documents.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

data class Insurance(
        @SerializedName("additionalDoc") val additionalDoc: List<Link>?,
        @SerializedName("link") val link: Link?,
        @SerializedName("type") val type: String?) : Serializable {


    companion object {
        const val TYPE_KARAPASS = "KARAPASS"
        const val TYPE_SPB = "SPB"
    }
}
