/*
 * Mutable SIM-unlock result; messageCode has no default, updateEmailAddress defaults to false, and
 * error fields come from AbstractError.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class SimUnlockResponse(
    @SerializedName("messageCode") var messageCode: String?,
    @SerializedName("imei") var imei: String? = null,
    @SerializedName("emailAddress") var emailAddress: String? = null,
    @SerializedName("updateEmailAddress") var updateEmailAddress: Boolean? = false
) : AbstractError()
