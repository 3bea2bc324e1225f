/*
 * Groups a SIM type with an optional push block and eight optional HpSimEntry values, each read by
 * Gson from the JSON key that matches its property name.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * simType is the only non-nullable property, and push is the only one with a default value (null).
 */
data class HpSimResponse(@SerializedName("simType") val simType: SimType,
                         @SerializedName("push") val push: HpSimPush? = null,
                         @SerializedName("changeSimIncompatible") val changeSimIncompatible: HpSimEntry?,
                         @SerializedName("changeSimDefect") val changeSimDefect: HpSimEntry?,
                         @SerializedName("esim") val esim: HpSimEntry?,
                         @SerializedName("smartWatch") val smartWatch: HpSimEntry?,
                         @SerializedName("suspendSim") val suspendSim: HpSimEntry?,
                         @SerializedName("activateSim") val activateSim: HpSimEntry?,
                         @SerializedName("reactivateSim") val reactivateSim: HpSimEntry?,
                         @SerializedName("activateSimIAS") val activateSimIAS: HpSimEntry?
) : Serializable {

    /**
     * Accepts every instance, because it returns true whatever the fields hold.
     */
    fun isValidForCache(): Boolean {
        return true
    }
}
