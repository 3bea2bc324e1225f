/*
 * Groups one bundle's code, type, summary, gauge, details and activity-access flag as read from
 * JSON. As a data class, its equality and hash cover all six properties.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConsumptionBundle(
        @SerializedName("bundleCode") val bundleCode: String? = null,
        @SerializedName("bundleType") val bundleType: String? = null,
        @SerializedName("summary") val bundleSummary: BundleSummary? = null,
        @SerializedName("gaugeInfo") val gaugeInfo: GaugeInfo? = null,
        @SerializedName("details") val bundleDetails: BundleDetails? = null,
        @SerializedName("userActivityAccess") val userActivityAccess: Boolean? = false
) : Serializable {

    companion object {
        /**
         * Compile-time constants, so each use is inlined as the literal string.
         */
        const val CODE_EPUISE = "EPUISE"
        const val SEUIL_ATTEINT = "SeuilAtteint"
    }
}
