/*
 * Holds one mobile contact read from JSON by Gson: its number, its status, an alert and two opt-in
 * choices.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a missing JSON key stays null; the opt-in flags are Boolean?
 * and can be unset as well as true or false.
 */
data class Mobile(
        @SerializedName("alert") var alert: Alert? = null,
        @SerializedName("commercialOptinSelected") var isCommercialOptinSelected: Boolean? = null,
        @SerializedName("bargainOptinSelected") var isBargainOptinSelected: Boolean? = null,
        @SerializedName("number") var number: String? = null,
        @SerializedName("status") var status: ContactInformationsStatus? = null
) : Serializable
