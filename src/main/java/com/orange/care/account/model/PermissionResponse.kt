/*
 * Permission response read by Gson, carrying a timeout flag, an info text and a confidentiality
 * permission state, and extending AbstractError.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class PermissionResponse(
    @SerializedName("timeout")
    var timeout: Boolean? = null,
    @SerializedName("info")
    var info: String? = null,
    @SerializedName("state")
    var state: ConfidentialityPermissionState? = null
) : AbstractError() {

    /**
     * Not in the constructor, so it stays outside equals and copy.
     */
    var isError: Boolean = false
}
