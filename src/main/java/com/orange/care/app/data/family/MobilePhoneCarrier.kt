/*
 * Wraps a carrier type that Gson reads from the JSON key type, and falls back to UNKNOWN.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MobilePhoneCarrier(
        @SerializedName("type") val type: MobilePhoneCarrierType = MobilePhoneCarrierType.UNKNOWN
) : Serializable
