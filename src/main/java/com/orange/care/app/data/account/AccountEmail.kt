/*
 * Email contact details from JSON: the address, its status, an optional alert and the commercial
 * opt-in choice.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A null opt-in means unknown, which is distinct from false.
 */
data class AccountEmail(
    @SerializedName("alert")
    var alert: Alert? = null,

    @SerializedName("commercialOptinSelected")
    var isCommercialOptinSelected: Boolean? = null,

    @SerializedName("address")
    var address: String? = null,

    @SerializedName("status")
    var status: ContactInformationsStatus? = null
) : Serializable
