/*
 * Wraps the request ID returned for uploaded claim attachments.
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClaimUploadAttachments(@SerializedName("requestID") var requestID: String? = null) : Serializable {
}
