/*
 * Serializable Gson model pairing optional text and button strings with an optional Link, each
 * defaulting to null.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class BillBotLink(
    @SerializedName("text") val text: String?=null,
    @SerializedName("button") val button: String?=null,
    @SerializedName("link") val link: Link?=null
) : Serializable
