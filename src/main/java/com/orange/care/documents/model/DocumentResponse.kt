/*
 * Holds a document's id and its attachment name, format and content, all strings read by Gson and
 * null when their JSON key is absent.
 */
package com.orange.care.documents.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DocumentResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("attachmentName") val attachmentName: String? = null,
        @SerializedName("attachmentFormat") val attachmentFormat: String? = null,
        @SerializedName("attachment") val attachment: String? = null) : Serializable
