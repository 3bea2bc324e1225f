/*
 * Holds one permission record read from JSON by Gson, with a type and state from the nested enums
 * plus contact, number and link data. State, sectionId, sectionTitle and isError are mutable and
 * can be set after parsing. Only the constructor properties take part in data class equality and
 * copy.
 */
package com.orange.care.compref.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Permission(
        @SerializedName("permId")
        val permId: String? = null,
        @SerializedName("mediaId")
        val mediaId: String? = null,
        @SerializedName("type")
        val type: Type? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("state")
        var state: State? = null,
        @SerializedName("publicNumber")
        val publicNumber: String? = null,
        @SerializedName("cid")
        val cid: String? = null,
        @SerializedName("contact")
        val contact: String? = null,
        @SerializedName("isDefaultValue")
        val isDefaultValue: Boolean? = null,
        @SerializedName("lastUpdateDate")
        val lastUpdateDate: String? = null,
        @SerializedName("link")
        val link: Link? = null,
        var sectionId: String? = null,
        var sectionTitle : String? = null
) : Serializable{

        /**
         * Declared in the body, so equals, hashCode, toString and copy ignore it, and each new
         * instance starts with false.
         */
        var isError: Boolean = false

        /**
         * Gson matches enum constants by name, and each name here equals its value string.
         */
        enum class Type(val value: String) {
                contactEmail("contactEmail"),
                contactMobile("contactMobile"),
                contactFixedLinePhone("contactFixedLinePhone"),
                contractMobile("contractMobile"),
                contractFixedLinePhone("contractFixedLinePhone"),
                postalAddress("postalAddress")
        }
        enum class State(val value: String) {
                authorized("authorized"),
                unauthorized("unauthorized"),
                incorrect("incorrect"),
                unavailable("unavailable")
        }
}
