/*
 * Carries a nullable status from the JSON "status" key, on top of whatever AccountResponse holds.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.account.ResponseStatus

data class HomeAndDevicesResponse(
        @SerializedName("status") var status: ResponseStatus? = null
): AccountResponse()
