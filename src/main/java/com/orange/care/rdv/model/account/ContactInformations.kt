/*
 * Maps contact JSON through Gson: email, mobile and landline entries, two opt-in labels, an edit
 * flag and the "@controls" block.
 */
package com.orange.care.rdv.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each property defaults to null, so a key absent from the JSON stays null.
 */
data class ContactInformations(
    @SerializedName("modificationsEnabled")
    var isModificationsEnabled: Boolean? = null,

    @SerializedName("commercialOptinLabel")
    var commercialOptinLabel: AccountLabel? = null,

    @SerializedName("bargainOptinLabel")
    var bargainOptinLabel: AccountLabel? = null,

    @SerializedName("email")
    var email: AccountEmail? = null,

    @SerializedName("mobile")
    var mobile: Mobile? = null,

    @SerializedName("landline")
    var landline: Landline? = null,

    @SerializedName("@controls")
    val contactMasonControls: ContactMasonControls? = null
) : Serializable
