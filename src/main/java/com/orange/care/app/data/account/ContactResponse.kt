/*
 * Carries only a nullable status from the account response JSON.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName

data class ContactResponse(@SerializedName("status") var status: ResponseStatus? = null) : AccountResponse()
