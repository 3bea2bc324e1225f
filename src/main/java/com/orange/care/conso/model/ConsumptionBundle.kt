/*
 * Describes one consumption bundle read from JSON, with its code, type, summary, gauge, details
 * and activity-access flag; the summary and details JSON keys map to properties with different
 * Kotlin names.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConsumptionBundle(
        @SerializedName("bundleCode")
        val bundleCode: String? = null,

        @SerializedName("bundleType")
        val bundleType: String? = null,

        @SerializedName("summary")
        val bundleSummary: BundleSummary? = null,

        @SerializedName("gaugeInfo")
        val gaugeInfo: GaugeInfo? = null,

        @SerializedName("details")
        val bundleDetails: BundleDetails? = null,

        @SerializedName("userActivityAccess")
        val userActivityAccess: Boolean? = false

) : Serializable {

    /**
     * String constants for bundle codes and states, reachable through the class name without an
     * instance.
     */
    companion object {
        const val CODE_LIBI = "LIBI"
        const val SEUIL_ATTEINT = "SeuilAtteint"
        const val CODE_SOLDE = "SOLDE"
        const val CODE_EPUISE = "EPUISE"
    }
}
