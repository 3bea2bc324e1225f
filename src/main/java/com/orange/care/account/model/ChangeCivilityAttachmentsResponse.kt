/*
 * Gson-mapped response with an email and a message, each null when absent; data class equality
 * compares only these two.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class ChangeCivilityAttachmentsResponse(
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("message")
        val message: String? = null
) : AbstractError()
