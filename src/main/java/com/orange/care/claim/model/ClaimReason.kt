/*
 * Code and label pair for a claim reason, mapped from JSON keys.
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClaimReason(@SerializedName("code") var code: String? = null, @SerializedName("label") var label: String? = null) : Serializable {
}
