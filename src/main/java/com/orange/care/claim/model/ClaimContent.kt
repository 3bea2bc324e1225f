/*
 * Claim body pairing a chosen reason with an optional free-text comment.
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClaimContent(@SerializedName("reason") var reason: ClaimReason? = null, @SerializedName("comment") var comment: String? = null) : Serializable {
}
