/*
 * Holds a nullable id, four nullable Boolean flags and nullable NetworkQualityLinks, each read by
 * Gson from a matching JSON key.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NetworkQuality(
        @SerializedName("id") val id: String? = null,
        @SerializedName("callQuality") val callQuality: Boolean? = null,
        @SerializedName("internetQuality") val internetQuality: Boolean? = null,
        @SerializedName("fairUseReached") val fairUseReached: Boolean? = null,
        @SerializedName("phoneBundleBlocked") val phoneBundleBlocked: Boolean? = null,
        @SerializedName("links") val links: NetworkQualityLinks?
) : Serializable {

    /**
     * Returns true unconditionally, so every instance counts as valid for caching.
     */
    fun isValidForCache(): Boolean {
        return true
    }
}
