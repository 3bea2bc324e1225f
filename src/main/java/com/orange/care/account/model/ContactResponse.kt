/*
 * Response model that adds an optional status, read from the "status" key, to AccountResponse.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.account.ResponseStatus

data class ContactResponse (
    @SerializedName("status")
    var status: ResponseStatus? = null
) : AccountResponse()
