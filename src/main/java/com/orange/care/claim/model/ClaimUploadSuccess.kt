/*
 * Upload response holding an id and a nested attachments object with the request ID; absent keys
 * stay null.
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClaimUploadSuccess(@SerializedName("id") var id: String? = null,
                              @SerializedName("attachments") var attachments: ClaimUploadAttachments? = null) : Serializable
