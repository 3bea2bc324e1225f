/*
 * Holds account email data that Gson maps from the JSON keys in each annotation; every field is
 * nullable and stays null when its key is missing.
 */
package com.orange.care.rdv.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountEmail(@SerializedName("alert") var alert: Alert? = null,
                        @SerializedName("commercialOptinSelected") var isCommercialOptinSelected: Boolean? = null,
                        @SerializedName("address") var address: String? = null,
                        @SerializedName("status") var status: ContactInformationsStatus? = null) :
    Serializable
