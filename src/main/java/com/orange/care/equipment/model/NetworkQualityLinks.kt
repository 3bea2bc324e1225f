/*
 * Holds the optional Gson-mapped links of a network-quality response, each read from the JSON key
 * of the same name and left null when absent.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class NetworkQualityLinks(
    @SerializedName("survey")  val survey: Link? = null,
    @SerializedName("bundleReloading")  val bundleReloading: Link? = null,
    @SerializedName("hlrResync")  val hlrResync: Link? = null,
    @SerializedName("incidentTracking")  val incidentTracking: Link? = null,
    @SerializedName("networkDiagnosis")  val networkDiagnosis: Link? = null,
    @SerializedName("wifiCalling")  val wifiCalling: Link? = null,
    @SerializedName("wifiRepeaters")  val wifiRepeaters: Link? = null,
    @SerializedName("otherAddressQuality")  val otherAddressQuality: Link? = null,
    @SerializedName("info5g")  val info5g: Link? = null
) : Serializable {
    /**
     * Returns true whatever the links hold, even when every one is null.
     */
    fun isValidForCache() = true
}
