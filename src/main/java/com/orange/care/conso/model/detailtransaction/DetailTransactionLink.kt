/*
 * Holds one JSON-mapped link entry, with optional text, button string and target link, each left
 * null when its key is absent.
 */
package com.orange.care.conso.model.detailtransaction

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class DetailTransactionLink (
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("button")
        val button: String? = null,
        @SerializedName("link")
        val link: Link? = null
) : Serializable
