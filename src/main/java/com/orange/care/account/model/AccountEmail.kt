/*
 * Gson-mapped email contact record; every field is nullable and defaults to null, so absent JSON
 * keys stay null.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountEmail(
    @SerializedName("alert") var alert: Alert? = null,
    @SerializedName("commercialOptinSelected") var isCommercialOptinSelected: Boolean? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("status") var status: ContactInformationsStatus? = null
) : Serializable
