/*
 * Holds an account's contact details as Gson reads them from JSON. Each property is nullable and
 * defaults to null, so a key missing from the JSON stays null.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable, so every field type it holds must also be serializable for Java
 * serialization to succeed.
 */
data class ContactInformations(@SerializedName("modificationsEnabled") var isModificationsEnabled: Boolean? = null,
                               @SerializedName("commercialOptinLabel") var commercialOptinLabel: AccountLabel? = null,
                               @SerializedName("bargainOptinLabel") var bargainOptinLabel: AccountLabel? = null,
                               @SerializedName("email") var email: AccountEmail? = null,
                               @SerializedName("mobile") var mobile: Mobile? = null,
                               @SerializedName("landline") var landline: Landline? = null) : Serializable
