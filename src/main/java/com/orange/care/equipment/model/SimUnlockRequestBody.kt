/*
 * Sends an optional email address and IMEI under same-named JSON keys.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SimUnlockRequestBody(
    @SerializedName("emailAddress") val emailAddress: String? = null,
    @SerializedName("imei") val imei: String? = null
) : Serializable
