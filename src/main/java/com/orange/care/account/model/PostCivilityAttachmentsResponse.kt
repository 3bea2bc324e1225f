/*
 * Response to posting civility attachments, giving an email and a message, and extending
 * AbstractError.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class PostCivilityAttachmentsResponse(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("message")
    val message: String? = null
) : AbstractError()
