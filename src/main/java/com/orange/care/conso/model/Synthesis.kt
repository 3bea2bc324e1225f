/*
 * Holds a usage summary that Gson fills from JSON, where @SerializedName binds each property to
 * its key, for example isDisplayAlertIcon to displayAlertIcon; the class is Serializable.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so keys missing from the JSON keep these values, while an
 * explicit JSON null still sets null.
 */
data class Synthesis(

    @SerializedName("nbUsageAlert")
    var nbUsageAlert: Int? = 0,

    @SerializedName("displayAlertIcon")
    var isDisplayAlertIcon: Boolean? = false,

    @SerializedName("displayHF")
    var isDisplayHF: Boolean? = false,

    @SerializedName("emptyGauge")
    var isEmptyGauge: Boolean? = false,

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
    var gauge: Gauge? = null

) : Serializable
