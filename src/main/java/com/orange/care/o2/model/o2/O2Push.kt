/*
 * Serializable push item that Gson fills from JSON; its text fields are var and can be changed
 * after parsing, while link stays read-only.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

data class O2Push(
    @SerializedName("id") var id: String? = null,
    @SerializedName("label") var label: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("text") var text: String? = null,
    @SerializedName("link") val link: Link? = null
) : Serializable
