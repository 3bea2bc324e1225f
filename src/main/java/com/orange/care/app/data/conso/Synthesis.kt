/*
 * Gson model of a consumption summary: an alert count, display flags, text strings, a main credit
 * and a gauge. The @SerializedName keys keep JSON names apart from the Kotlin property names, and
 * Serializable lets the whole object be written by Java serialization.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. When Gson uses
 * it, keys missing from the JSON keep 0, false or null. The "is" Boolean properties read keys
 * without that prefix.
 */
data class Synthesis (
        @SerializedName("nbUsageAlert")
        var nbUsageAlert: Int = 0,
        @SerializedName("displayAlertIcon")
        var isDisplayAlertIcon: Boolean = false,
        @SerializedName("displayHF")
        var isDisplayHF: Boolean = false,
        @SerializedName("emptyGauge")
        var isEmptyGauge: Boolean = false,
        @SerializedName("usageText")
        var usageText: String? = null,
        @SerializedName("stateText")
        var stateText: String? = null,
        @SerializedName("mainText")
        var mainText: String? = null,
        @SerializedName("mainCredit")
        var mainCredit: MainCredit? = null,
        @SerializedName("dateText")
        var dateText: String? = null,
        @SerializedName("gauge")
        var gauge: Gauge? = null): Serializable
