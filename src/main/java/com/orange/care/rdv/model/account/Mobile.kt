/*
 * Mobile number, verification status, an alert and two opt-in choices, filled by Gson from JSON.
 */
package com.orange.care.rdv.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Opt-in flags are Boolean?, so an absent key gives null, not false.
 */
data class Mobile(

    @SerializedName("alert")
    var alert: Alert? = null,

    @SerializedName("commercialOptinSelected")
    var isCommercialOptinSelected: Boolean? = null,

    @SerializedName("bargainOptinSelected")
    var isBargainOptinSelected: Boolean? = null,

    @SerializedName("number")
    var number: String? = null,

    @SerializedName("status")
    var status: ContactInformationsStatus? = null
) : Serializable
