/*
 * Wraps a non-null deviceId string that Gson maps under the same key.
 */
package com.orange.care.app.data.pushnotif

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActivationPayload(
        @SerializedName("deviceId") var deviceId: String) : Serializable
