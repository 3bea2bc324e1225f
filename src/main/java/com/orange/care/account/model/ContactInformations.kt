/*
 * Serializable root of an account's contact details, which Gson builds from JSON with nested
 * email, label and phone records.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContactInformations(
    @SerializedName("modificationsEnabled") var isModificationsEnabled: Boolean? = null,
    @SerializedName("commercialOptinLabel") var commercialOptinLabel: AccountLabel? = null,
    @SerializedName("bargainOptinLabel") var bargainOptinLabel: AccountLabel? = null,
    @SerializedName("email") var email: AccountEmail? = null,
    @SerializedName("mobile") var mobile: Mobile? = null,
    @SerializedName("landline") var landline: Landline? = null
) : Serializable
